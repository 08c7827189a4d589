/*
 * Turns leftover input into a chip when the group's input field loses focus, but only while
 * SharedIntState.value still equals the group's currentChipsCount; every focus change, gained or
 * lost, is then passed to focusChangeCallback along with the group's focusedItem.
 */
package com.dratavo.signnownew.view

import android.view.View
import android.widget.EditText
import com.dratavo.signnownew.utils.helpers.text

internal class InputFocusListener(private val editText: EditText, private val group: SnChipGroup) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus && SharedIntState.value == group.currentChipsCount) {
            group.inputField?.text?.let { inputText ->
                if (!inputText.isBlank()) {
                    group.addChip(editText.text(), group.isChipClosable)
                }
            }
        }

        group.focusChangeCallback?.invoke(hasFocus, group.focusedItem)
    }
}
