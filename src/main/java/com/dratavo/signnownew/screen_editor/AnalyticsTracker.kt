package com.dratavo.signnownew.screen_editor

/** The editor reports to the app's one analytics tracker. */
typealias AnalyticsTracker = com.dratavo.signnownew.app.ab_tests.AnalyticsTracker
