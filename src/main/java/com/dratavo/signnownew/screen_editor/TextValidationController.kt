/*
 * Checks a TextView's text against an optional regex validator on every edit and reports the
 * outcome through the ok or error callback. The watcher is attached at construction, and destroy
 * detaches it and drops the view reference. With no validator set, any text counts as valid.
 */
package com.dratavo.signnownew.screen_editor

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.validators_list.ValidatorItem
import java.util.regex.Pattern

class TextValidationController(
    private var textView: TextView?,
    private var isEmptyTextAllowed: Boolean = false,
    var errorValidationCallback: ((String?) -> Unit)? = null,
    var okValidationCallback: (() -> Unit)? = null
) {
    var textValidator: ValidatorItem? = null

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (isValid(s)) {
                okValidationCallback?.invoke()
            } else {
                // The error callback receives the validator's message, which may be null.
                errorValidationCallback?.invoke(textValidator?.errorMessage)
            }
        }

        override fun afterTextChanged(s: Editable?) = Unit
    }

    fun destroy() {
        textView?.removeTextChangedListener(textWatcher)
        textView = null
    }

    init {
        textView?.addTextChangedListener(textWatcher)
    }

    fun getErrorMessage() = textValidator?.errorMessage ?: ""

    fun getDescriptionMessage() = textValidator?.description ?: ""

    fun isCurrentTextValid() = isValid(textView?.text.toString())

    private fun isValid(seq: CharSequence): Boolean {
        val validator = textValidator ?: return true
        // The pattern is compiled on each check, so a new textValidator applies from the next
        // edit; matches requires the whole text to fit the pattern.
        val validRegex = Pattern.compile(validator.regexExpression)
        val isValid = validRegex.matcher(seq).matches()
        // When empty text is allowed, an empty string passes even if the regex rejects it.
        return if (isEmptyTextAllowed) {
            isValid || seq.isEmpty()
        } else {
            isValid
        }
    }

    companion object {
        private val TAG = TextValidationController::class.simpleName
    }
}
