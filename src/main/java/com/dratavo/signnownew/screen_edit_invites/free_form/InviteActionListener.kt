/*
 * Row callbacks: resend also receives the folder id, uninvite only the position.
 */
package com.dratavo.signnownew.screen_edit_invites.free_form

interface InviteActionListener {

    fun onResend(position: Int, folderId: String)

    fun onUninvite(position: Int)
}
