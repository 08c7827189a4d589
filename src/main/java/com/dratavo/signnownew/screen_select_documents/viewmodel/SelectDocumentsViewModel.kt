package com.dratavo.signnownew.screen_select_documents.viewmodel

/** The folder content view model of the select-documents screen under the name the Koin module registers. */
typealias SelectDocumentsViewModel = com.dratavo.signnownew.screen_select_documents.content.DocumentsToSelectFragmentViewModel
