package com.dratavo.signnownew.screen_edit_invites

import com.dratavo.signnownew.mvp.BaseView
import com.dratavo.signnownew.screen_edit_invites.replace_signer.ReplaceSignerItem

interface EditInvitesView : BaseView {
    /**
     * The document and folder ids travel with the list so item actions can reach the right invite.
     */
    fun showInvitesList(items: MutableList<ReplaceSignerItem>, folderId: String, ownerEmail: String)
}
