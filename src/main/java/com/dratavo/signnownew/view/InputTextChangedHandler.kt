/*
 * Reacts to each edit of the chip group's input field. It clears any error colour and commits an
 * e-mail as a chip once a whitespace is typed after it. In EMAIL mode it also passes the raw text
 * on to onInputStartedListener.
 */
package com.dratavo.signnownew.view

import androidx.core.content.ContextCompat
import com.dratavo.signnownew.utils.helpers.isValidEmail
import com.signnow.android.appliance.R

internal class InputTextChangedHandler(private val group: SnChipGroup) : (String) -> Unit {

    override fun invoke(text: String) {
        onTextChanged(text)
    }

    private fun onTextChanged(text: String) {
        // Resets the colour set by showError, so an error highlight lasts only until the next
        // edit.
        group.inputField?.setTextColor(ContextCompat.getColorStateList(group.context, R.color.text_primary))

        // A trailing whitespace completes the typed e-mail
        if (text.isNotEmpty() && text.last().isWhitespace() && group.inputFieldInputType == SnChipGroup.SnChipGroupInputType.EMAIL) {
            if (text.trim().isValidEmail()) {
                group.addChip(text.trim())
            } else {
                group.showError(
                    if (text.trim() == group.user.primaryEmail) {
                        R.string.invite_signers_user_email_cannot_be_added
                    } else {
                        R.string.invalid_email
                    }
                )
            }
        }

        // The listener gets the untrimmed text, including any trailing whitespace.
        if (group.inputFieldInputType == SnChipGroup.SnChipGroupInputType.EMAIL) {
            group.onInputStartedListener?.invoke(text, group.inputField)
        }
    }
}
