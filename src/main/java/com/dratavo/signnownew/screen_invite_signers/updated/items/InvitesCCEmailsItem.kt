/*
 * Holds the CC email list entry with its title and hint resources; it sorts before the email data
 * entry and after every other type.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.items

data class InvitesCCEmailsItem(
    val titleRes: Int,
    val hintRes: Int,
    val userEmail: String?,
    var emails: MutableList<String> = mutableListOf()
) : InvitesListItem {
    override fun compareTo(other: InvitesListItem): Int {
        return when (other) {
            is InvitesEmailDataItem -> -1
            else -> 1
        }
    }
}
