package com.dratavo.signnownew.utils.ui

import android.text.Editable
import android.text.TextWatcher

/** Tells after every edit whether the field holds some non-blank text. */
class InputTextTextWatcher(private val onInputChanged: (Boolean) -> Unit) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        onInputChanged(!s.isNullOrBlank())
    }
}
