package com.dratavo.signnownew.screen_main.fragment

/** The log tag of the main screen's replaceable fragments. */
internal object FragmentLogging {
    const val TAG = "BaseReplaceableFragment"
}
