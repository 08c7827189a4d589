/*
 * An entry whose compareTo returns 1 for any other item.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.items

class LastInvitesItem : InvitesListItem {
    override fun compareTo(other: InvitesListItem): Int {
        return 1
    }
}
