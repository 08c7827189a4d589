/*
 * The presenter drives this screen, which shows the merged list and opens a downloaded document
 * from its id, folder, path and name.
 */
package com.dratavo.signnownew.screen_teams.teams_detailed.member_docs

import com.dratavo.signnownew.mvp.BaseView
import com.dratavo.signnownew.screen_move.adapter.SimpleContent

interface MemberDocViewerView : BaseView {
    fun showMergedContent(content: List<SimpleContent>)

    fun showDownloadedDocument(
        documentId: String,
        folderId: String,
        path: String,
        name: String
    )
}
