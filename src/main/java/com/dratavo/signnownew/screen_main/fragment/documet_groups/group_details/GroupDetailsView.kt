/*
 * Callbacks the group details presenter makes into its screen: showing a loaded group, opening the
 * invite update screen, and opening a document from the group.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.group_details

import com.dratavo.signnownew.mvp.BaseView
import com.dratavo.signnownew.network.body.GroupWithInvites
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.DocumentGroupInviteUpdate

interface GroupDetailsView : BaseView {
    fun showGroupDetails(groupWithInvites: GroupWithInvites)

    fun openUpdateInviteActivity(dto: DocumentGroupInviteUpdate)

    fun openDocument(documentId: String, folderId: String, documentPath: String, documentName: String)

}
