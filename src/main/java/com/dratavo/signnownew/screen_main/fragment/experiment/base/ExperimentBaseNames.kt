package com.dratavo.signnownew.screen_main.fragment.experiment.base

// The document-list base classes under the package their callers import them from.

typealias GetDocumentsMode = com.dratavo.signnownew.screen_main.system_folder.GetDocumentsMode

typealias SnContentViewModel = com.dratavo.signnownew.screen_main.system_folder.SnContentViewModel
