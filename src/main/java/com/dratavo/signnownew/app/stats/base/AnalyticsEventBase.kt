package com.dratavo.signnownew.app.stats.base

/**
 * Empty marker interface; sendEvent accepts only types implementing it.
 */
interface AnalyticsEventBase
