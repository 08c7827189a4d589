package com.dratavo.signnownew.rate_manager

/**
 * The rate flow's manager under the name the main screens' injectors resolve it by
 * (KoinRateManagerProvider, AnalyticsTrackerResolver).
 */
typealias AnalyticsTracker = RateManager
