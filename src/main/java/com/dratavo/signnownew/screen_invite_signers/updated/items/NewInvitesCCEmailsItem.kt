/*
 * Holds CC emails and a hint resource, with no InvitesListItem ordering.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.items

data class NewInvitesCCEmailsItem(
    val hintRes: Int,
    var emails: MutableList<String> = mutableListOf()
)
