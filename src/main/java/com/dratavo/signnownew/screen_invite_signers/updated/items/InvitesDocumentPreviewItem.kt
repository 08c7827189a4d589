/*
 * Describes the document preview entry, whose compareTo returns -1 against every item, so it sorts
 * first.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.items

data class InvitesDocumentPreviewItem(
    val thumbnail: String?,
    val name: String?,
    val date: String?,
    val hasFields: Boolean
) : InvitesListItem {
    override fun compareTo(other: InvitesListItem): Int {
        return -1
    }
}
