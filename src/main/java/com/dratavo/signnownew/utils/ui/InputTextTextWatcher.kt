package com.dratavo.signnownew.utils.ui

import com.dratavo.signnownew.utils.popup.BooleanTextWatcher

/** Tells after every edit whether the field holds some non-blank text. */
typealias InputTextTextWatcher = BooleanTextWatcher
