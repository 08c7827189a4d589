package com.dratavo.signnownew.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** Edit text that marks an error only with the error icon, without the popup message. */
class EditTextWithoutErrorMessage @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    override fun setError(error: CharSequence?, icon: Drawable?) {
        // Only the icon is shown; the message stays off screen.
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, if (error == null) null else (icon ?: errorIcon()), null)
    }

    override fun setError(error: CharSequence?) {
        setError(error, null)
    }

    fun isEmpty(): Boolean = text.isNullOrBlank()

    private fun errorIcon(): Drawable? =
            context.getDrawable(android.R.drawable.stat_notify_error)
}
