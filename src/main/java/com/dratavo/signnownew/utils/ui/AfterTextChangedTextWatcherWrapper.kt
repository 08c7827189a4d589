package com.dratavo.signnownew.utils.ui

import com.dratavo.signnownew.utils.popup.StringTextWatcher

/** Passes the text on after each change. */
typealias AfterTextChangedTextWatcherWrapper = StringTextWatcher
