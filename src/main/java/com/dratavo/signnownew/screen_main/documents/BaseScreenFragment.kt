package com.dratavo.signnownew.screen_main.documents

/** The main screen's replaceable fragment under the name the MVP main screen uses. */
typealias BaseScreenFragment = com.dratavo.signnownew.screen_main.fragment.BaseReplaceableFragment
