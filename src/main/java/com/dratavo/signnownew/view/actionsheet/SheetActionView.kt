/*
 * Vertical header built in code from two text views with 16dp padding. setDocument fills them from
 * a document and hides the status line while the signing status is blank.
 */
package com.dratavo.signnownew.view.actionsheet

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import com.dratavo.signnownew.screen_main.DocumentContent

/** Header of a document's action sheet: the document name and its signing status. */
class SheetActionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val nameView = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f) }
    private val statusView = TextView(context)

    init {
        orientation = VERTICAL
        // Converts 16dp to pixels with the display density; for example, 16 × 2.0 gives 32 px.
        // toInt truncates any fraction.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(nameView)
        addView(statusView)
    }

    fun setDocument(document: DocumentContent) {
        nameView.text = document.name
        statusView.text = document.signingStatus
        // A view reused for another document shows the status line again once that document's
        // status is not blank.
        statusView.visibility = if (document.signingStatus.isBlank()) GONE else VISIBLE
    }
}
