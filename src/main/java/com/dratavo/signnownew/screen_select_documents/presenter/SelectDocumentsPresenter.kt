package com.dratavo.signnownew.screen_select_documents.presenter

/** The select-documents router under the name the Koin factory uses. */
typealias SelectDocumentsPresenter = com.dratavo.signnownew.screen_select_documents.content.SelectDocumentsPresenter
