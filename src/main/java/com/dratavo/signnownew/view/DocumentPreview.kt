package com.dratavo.signnownew.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.signnow.android.appliance.R

/**
 * Frame around a document's preview image (the child given in the layout), with a label at the
 * bottom for templates and grouped documents and a coloured border while highlighted.
 */
class DocumentPreview @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val labelView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        setBackgroundColor(ContextCompat.getColor(context, R.color.main_blue))
        visibility = GONE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        addView(labelView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    /** 1 labels a template, 2 a document in a group, anything else shows no label. */
    fun setLabel(label: Int) {
        when (label) {
            1 -> labelView.setText(R.string.views_document_preview_label_template)
            2 -> labelView.setText(R.string.views_document_preview_label_group)
        }
        labelView.visibility = if (label == 1 || label == 2) VISIBLE else GONE
    }

    fun setHighlighting(isHighlighted: Boolean) {
        val padding = if (isHighlighted) (2 * resources.displayMetrics.density).toInt() else 0
        setPadding(padding, padding, padding, padding)
        if (isHighlighted) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.main_blue))
        } else {
            background = null
        }
    }
}
