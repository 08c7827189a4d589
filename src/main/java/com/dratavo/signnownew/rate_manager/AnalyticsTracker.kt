package com.dratavo.signnownew.rate_manager

/**
 * The rate flow's analytics tracker, as Koin hands it out (KoinRateManagerProvider,
 * AnalyticsTrackerResolver); its callers use no member of it.
 */
open class AnalyticsTracker
