package com.dratavo.signnownew.utils.ui

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher that passes the text on after each change. */
class AfterTextChangedTextWatcherWrapper(private val afterTextChanged: (String) -> Unit) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        afterTextChanged(s?.toString() ?: "")
    }
}
