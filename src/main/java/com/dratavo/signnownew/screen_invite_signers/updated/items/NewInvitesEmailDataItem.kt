/*
 * Holds subject and message text with their hint resources; only subject is mutable.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.items

data class NewInvitesEmailDataItem(
    val subjectHint: Int,
    var subject: String?,
    val messageHint: Int,
    val message: String?
)
