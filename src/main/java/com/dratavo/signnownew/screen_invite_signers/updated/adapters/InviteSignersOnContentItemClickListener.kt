package com.dratavo.signnownew.screen_invite_signers.updated.adapters

import com.dratavo.signnownew.screen_invite_signers.updated.items.RoleItem

/**
 * Clicks on the rows of the invite signers list, handled by the invite signers screens.
 */
interface InviteSignersOnContentItemClickListener {
    fun onChipGroupClick(emails: MutableList<String>)

    fun onTextItemClick(title: Int, hint: String, text: String, itemType: Int)

    fun onEmailItemClick(title: Int, hint: String, text: String, itemPosition: Int)

    fun onStepSettingsClicked(position: Int)

    fun onStepStubClick(step: Int)

    fun onRoleSettingsClicked()

    fun showInfoDialog(title: Int, message: Int)

    fun enableSendButton(enable: Boolean)

    fun onRoleLetterIconClick(roleItem: RoleItem)

    fun onAddOrEditFieldsClick()
}
