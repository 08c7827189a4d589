package com.dratavo.signnownew.analytics

/** The A/B test tracker under the package Koin registers it from. */
typealias AnalyticsTracker = com.dratavo.signnownew.app.ab_tests.AnalyticsTracker
