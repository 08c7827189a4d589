/*
 * Holds the role options and the completion option that the advanced options screen edits, and
 * changes them in place. After each role change it asks the view to redraw that row. Completion
 * changes redraw nothing.
 */
package com.dratavo.signnownew.screen_invite_signers.advanced_options

import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsOnCompletionItem
import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsRoleItem

import signnow.base.sn_base.mvp.BasePresenter

class AdvancedOptionsPresenter(
    val roleItems: ArrayList<AdvancedOptionsRoleItem>,
    val completionItem: AdvancedOptionsOnCompletionItem
) : BasePresenter<AdvancedInviteOptionsView>() {

    fun updateExpireDays(expireDays: Int, position: Int) {
        val item = roleItems[position]
        item.expireDays = expireDays
        // Reminders must come before expiry. With 7 expiry days the maximum is 6, and a reminder
        // of 7 or more drops to 6.
        item.reminderDaysMax = item.expireDays - 1
        if (item.expireDays <= item.reminderDays) {
            item.reminderDays = item.reminderDaysMax
        }
        getView()?.updateItemAt(position)
    }

    fun updateReminderDays(reminderDays: Int, position: Int) {
        roleItems[position].reminderDays = reminderDays
        getView()?.updateItemAt(position)
    }

    fun updateAuthMethod(position: Int, authMethod: String) {
        val method = AdvancedOptionsRoleItem.AuthenticationType.findAuthMethod(authMethod)
        roleItems[position].authMethod = method
        // The typed password or phone belonged to the old method, so it is cleared.
        roleItems[position].passInput = ""
        getView()?.updateItemAt(position)
    }

    fun updateCompletionOption(documentAttachment: Boolean, fileAttachment: Boolean) {
        // An empty option means that everything is attached on completion
        if (completionItem.hasAttachmentFields) {
            // Dropping the document takes precedence over dropping files: both false gives
            // "no_document_attachment".
            completionItem.completionOption = when {
                !documentAttachment -> "no_document_attachment"
                !fileAttachment -> "no_document_file_attachments"
                else -> ""
            }
        } else {
            completionItem.completionOption = if (!documentAttachment) "no_document_attachment" else ""
        }
    }
}
