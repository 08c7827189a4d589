/*
 * Holds the email subject entry; its compareTo returns 1 against every item, placing it last.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.items

data class InvitesEmailDataItem(
    val subjectRes: Int,
    val userEmail: String?
) : InvitesListItem {
    override fun compareTo(other: InvitesListItem): Int {
        return 1
    }
}
