package com.dratavo.signnownew.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.signnow.android.appliance.R

/** Borderless text button, labelled "Send" unless the layout gives it a text. */
class SnPlainTextButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.borderlessButtonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        if (text.isNullOrEmpty()) {
            setText(R.string.send)
        }
    }

    /** Enables or disables the button and dims it while disabled. */
    fun setEnabledButton(enabled: Boolean) {
        isEnabled = enabled
        alpha = if (enabled) 1f else 0.5f
    }
}
