package com.dratavo.signnownew.screen_main.fragment.documents.all

/** The Documents screen under the package the main router imports it from. */
typealias DocumentsFragment = com.dratavo.signnownew.screen_main.documents2.DocumentsFragment
