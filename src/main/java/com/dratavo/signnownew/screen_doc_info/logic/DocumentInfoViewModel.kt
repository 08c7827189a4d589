package com.dratavo.signnownew.screen_doc_info.logic

/** The document-info screen's view model under the name the Koin module registers. */
typealias DocumentInfoViewModel = DocumentInfoActivityViewModel
