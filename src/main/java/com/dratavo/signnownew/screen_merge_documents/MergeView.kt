package com.dratavo.signnownew.screen_merge_documents

import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.CreateDocumentGroupsView
import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.DocToChoose

/** The merge screen as [MergeDocumentsOptions] drives it. */
interface MergeView : CreateDocumentGroupsView {

    /** Shows the documents to merge, the origin document (if any) first. */
    fun updateList(originDoc: DocToChoose?)

    /** Leaves the screen once the merge is done. */
    fun routeToMain()
}
