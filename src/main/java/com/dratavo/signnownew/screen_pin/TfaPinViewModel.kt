package com.dratavo.signnownew.screen_pin

/** The view model the pin (two-factor) screen gets from DI. */
typealias TfaPinViewModel = TfaActivityViewModel
