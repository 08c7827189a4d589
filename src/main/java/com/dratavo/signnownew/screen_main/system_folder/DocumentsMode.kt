package com.dratavo.signnownew.screen_main.system_folder

/** The documents modes under the name the list view models use. */
typealias DocumentsMode = GetDocumentsMode
