package com.dratavo.signnownew.utils.logging

/** The app's breadcrumb logger under the name the repository providers resolve it by. */
typealias Logger = com.dratavo.signnownew.app.CrashlyticsLogger
