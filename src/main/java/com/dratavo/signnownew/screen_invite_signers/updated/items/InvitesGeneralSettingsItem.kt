package com.dratavo.signnownew.screen_invite_signers.updated.items

/**
 * Head row of the invite signers list: the document preview, the CC emails and the email subject
 * and message.
 */
data class InvitesGeneralSettingsItem(
    val documentThumbnail: String?,
    val documentBigThumbnail: String?,
    val documentName: String?,
    val documentOwnerEmail: String?,
    val documentCreationData: String?,
    val hasDocumentFields: Boolean,
    val ccEmails: NewInvitesCCEmailsItem,
    val emailData: NewInvitesEmailDataItem
) : InvitesListItem {

    /** Always first in the list. */
    override fun compareTo(other: InvitesListItem): Int = -1
}
