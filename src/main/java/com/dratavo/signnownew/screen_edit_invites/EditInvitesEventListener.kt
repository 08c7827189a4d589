/*
 * Actions a row of the invites list reports for one RoleInviteItem, handled by
 * EditInvitesActivity.
 */
package com.dratavo.signnownew.screen_edit_invites

interface EditInvitesEventListener {

    fun onResendInviteEvent(item: RoleInviteItem)
    fun onReplaceSignerEvent(item: RoleInviteItem)
    fun onChangeExpirationDateEvent(item: RoleInviteItem)
    fun onDeclineInviteEvent(item: RoleInviteItem)
}
