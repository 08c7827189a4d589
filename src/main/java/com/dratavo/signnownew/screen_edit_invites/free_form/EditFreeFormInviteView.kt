/*
 * Screen contract that receives the built invite list and folder id.
 */
package com.dratavo.signnownew.screen_edit_invites.free_form

import com.dratavo.signnownew.mvp.BaseView

interface EditFreeFormInviteView : BaseView {
    fun showInvites(inviteItems: List<FreeFormInviteItem>, folderId: String)
}
