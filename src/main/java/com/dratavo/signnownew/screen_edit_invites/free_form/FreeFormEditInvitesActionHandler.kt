package com.dratavo.signnownew.screen_edit_invites.free_form

/**
 * Row actions of the free form invites list.
 */
interface FreeFormEditInvitesActionHandler {
    fun onUnInviteClick(position: Int, signerEmail: String)

    fun onResendClick(position: Int)
}
