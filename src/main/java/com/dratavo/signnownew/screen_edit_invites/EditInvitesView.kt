package com.dratavo.signnownew.screen_edit_invites

import com.dratavo.signnownew.mvp.BaseView
import com.dratavo.signnownew.screen_edit_invites.replace_signer.ReplaceSignerItem

interface EditInvitesView : BaseView {
    /**
     * The folder id and the owner's email travel with the list: item actions need the folder, the menu the owner.
     */
    fun showInvitesList(items: MutableList<ReplaceSignerItem>, folderId: String, ownerEmail: String)
}
