/*
 * A TextWatcher that reports after each edit whether the text has any non-whitespace character;
 * the two earlier callbacks do nothing.
 */
package com.dratavo.signnownew.utils.popup

import android.text.Editable
import android.text.TextWatcher

class BooleanTextWatcher(private val callback: ((Boolean) -> Unit)? = null) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val str = s.toString()
        // Whitespace-only text such as "   " reports false.
        callback?.invoke(str.trim().isNotEmpty())
    }
}
