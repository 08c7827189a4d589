package com.dratavo.signnownew.screen_select_documents.content

import com.dratavo.signnownew.screen_main.system_folder.SnContentViewModel
import com.dratavo.signnownew.screen_select_documents.SelectDocumentsAim

/**
 * The content of one folder in the select-documents screen. The selection lists are the ones the
 * activity's view model keeps, so picks survive moving between folders.
 */
class DocumentsToSelectFragmentViewModel(
    folderId: String,
    val aimOfSelection: SelectDocumentsAim,
    val selectedDocumentIds: List<String>,
    val initiallySelectedDocumentIds: List<String>
) : SnContentViewModel(folderId) {

    init {
        // The folder's list is loaded when its fragment starts observing.
        reload.value = Unit
    }
}
