/*
 * Callbacks from advanced option rows: expand or remove a role, change reminder days or
 * attachments.
 */
package com.dratavo.signnownew.screen_invite_signers.advanced_options

interface AdvancedOptionsListener {
    fun onItemExpanded(role_position: Int)
    fun onItemRemoved(role_position: Int)
    fun onReminderDaysChanged(position: Int, daysCount: Int)
    fun onCompletionOptionChanged(documentAttachment: Boolean, fileAttachment: Boolean)
}
