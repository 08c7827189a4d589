/*
 * A TextWatcher that hands the full, untrimmed text to the callback after each edit; with no
 * callback set, edits are ignored.
 */
package com.dratavo.signnownew.utils.popup

import android.text.Editable
import android.text.TextWatcher

class StringTextWatcher(private val callback: ((String) -> Unit)? = null) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        callback?.invoke(s.toString())
    }
}
