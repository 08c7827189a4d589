/*
 * Binds one CC recipient row, made of a name field and an email chip, and reports edits upward by
 * adapter position through the constructor lambdas. bind fills both fields from the item and sets
 * up the listeners again each time the holder is reused. Email updates are reported with
 * isEditorAction false. The name is reported with true when its keyboard next action fires.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.adapters.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_invite_signers.updated.items.CCEmailItem
import com.dratavo.signnownew.screen_invite_signers.updated.data.InviteSignersItem
import com.dratavo.signnownew.utils.helpers.EditTextHelper
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_cc_email.*

class CCEmailViewHolder(override val containerView: View,
                        val removeCCEvent: (position: Int) -> Unit,
                        val changeCCDataEvent: (position: Int, value: String, isEditorAction: Boolean) -> Unit,
                        private val emailFieldFocusListener: (Boolean, InviteSignersItem) -> Unit,
                        private val emailStartAddingListener: ((String, View?) -> Unit)?) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(item: CCEmailItem) {
        et_item_cc_email_name.requestFocus()
        containerView.context?.let {
            KeyboardUtils.hideKeyboard(it)
        }
        if (item.email.isNotBlank()) {
            chip_item_cc_email.addEmail(item.email)
        } else {
            chip_item_cc_email.setEmail()
        }
        if (item.name.isNotBlank()) {
            et_item_cc_email_name.setText(item.name)
            // The cursor move is posted so that it runs after the new text is in place, which puts
            // the cursor at the end, for example at index 5 for a five-character name.
            et_item_cc_email_name.post { et_item_cc_email_name.setSelection(item.name.length) }
            containerView.requestFocus()
        } else {
            et_item_cc_email_name.setText("")
        }
        chip_item_cc_email.setFocusChangeListener { hasFocus ->
            emailFieldFocusListener.invoke(hasFocus, item)
        }
        EditTextHelper.setOnNextActionListener(et_item_cc_email_name) { view: TextView -> onCCNameNextEvent(view) }

        chip_item_cc_email.setEmailUpdaterListener { email: String ->
            changeCCDataEvent.invoke(adapterPosition, email, false)
        }
        chip_item_cc_email.setOnLetterAddedListener(emailStartAddingListener)
        // adapterPosition is read at click time, not bind time, so removal targets the row's
        // current position after earlier inserts or removals.
        iv_item_cc_email_remove.setOnClickListener { removeCCEvent.invoke(adapterPosition) }
    }

    private fun onCCNameNextEvent(view: TextView): Boolean {
        val name = view.text.toString()
        // Before the name is reported, an email already entered is committed back to the chip;
        // otherwise any partial input is cleared.
        if (chip_item_cc_email.hasEmail()) {
            chip_item_cc_email.setEmail(chip_item_cc_email.email)
        } else {
            chip_item_cc_email.clearInput()
        }
        changeCCDataEvent.invoke(adapterPosition, name, true)
        // Returning true marks the next action as handled.
        return true
    }
}
