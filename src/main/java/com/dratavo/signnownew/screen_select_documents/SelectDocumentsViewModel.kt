package com.dratavo.signnownew.screen_select_documents

/** The select-documents screen's view model under the name the Koin module registers. */
typealias SelectDocumentsViewModel = SelectDocumentsActivityViewModel
