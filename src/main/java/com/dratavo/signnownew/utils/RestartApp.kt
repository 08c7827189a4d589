package com.dratavo.signnownew.utils

/** Restarts the app (redirect) after a change that needs a fresh start. */
typealias RestartApp = LoginRedirector
