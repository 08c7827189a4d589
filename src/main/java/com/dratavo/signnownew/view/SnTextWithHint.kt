package com.dratavo.signnownew.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Read-only field that shows its text, or its hint while the text is empty; a tap is left to the
 * click listener (e.g. to open an editor).
 */
class SnTextWithHint @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatTextView(context, attrs, defStyleAttr)
