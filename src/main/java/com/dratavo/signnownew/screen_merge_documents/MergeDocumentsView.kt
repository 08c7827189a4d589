/*
 * Declares the merge screen's view: CreateDocumentGroupsView plus callbacks for an added document
 * and an empty state.
 */
package com.dratavo.signnownew.screen_merge_documents

import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.CreateDocumentGroupsView
import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.DocToChoose

interface MergeDocumentsView : CreateDocumentGroupsView {
    fun showDocumentAdded(doc: DocToChoose)
    override fun hideProgress()

    fun showEmptyState()
}
