package com.dratavo.signnownew.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.signnow.android.appliance.R

/**
 * Label with a separator, configured through the OrWithSeparatorView styleable:
 * - label text, default is R.string.or_custom_view
 * - label color, default is R.color.text_secondary
 * - separator color, default is R.color.divider_light
 * - label padding, default is R.dimen.auth_or_view_margins
 *
 * Property changes are applied when the view is attached to a window.
 */
class OrWithSeparatorView @JvmOverloads constructor(
        context: Context,
        val attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var label: String
    var labelColor: Int
    var separatorColor: Int
    var padding: Int

    /**
     * Values are read once here, so later setter changes only show after the next attach to a
     * window.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_or_with_separator, this)

        val array = context.obtainStyledAttributes(attrs, R.styleable.OrWithSeparatorView)
        // styleable indices: 0 label, 1 label color, 2 padding, 3 separator color
        label = array.getString(0)
                ?: context.getString(R.string.or_custom_view)
        labelColor = array.getColor(
                1,
                ContextCompat.getColor(context, R.color.text_secondary)
        )
        separatorColor = array.getColor(
                3,
                ContextCompat.getColor(context, R.color.divider_light)
        )
        padding = array.getDimensionPixelOffset(
                2,
                context.resources.getDimensionPixelOffset(R.dimen.auth_or_view_margins)
        )
        // TypedArray must be recycled after reading; the values above are already copied into
        // fields.
        array.recycle()
    }

    private fun bindViews() {
        findViewById<TextView>(R.id.custom_view_or_text)?.run {
            text = label
            setTextColor(labelColor)
            // The same padding is applied on all four sides of the label.
            setPadding(padding, padding, padding, padding)
        }
        findViewById<View>(R.id.custom_view_or_separator)?.run {
            setBackgroundColor(separatorColor)
        }
    }

    /**
     * Binding here means assigning label or colors after attach has no visible effect until the
     * view is detached and attached again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindViews()
    }
}
