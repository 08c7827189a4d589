/*
 * Analytics event carrying the re-authentication period chosen in the options screen.
 */
package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase
import com.dratavo.signnownew.screen_options.ReAuthPeriod

data class RequireAuthTimeoutEvent(val period: ReAuthPeriod) : AnalyticsEventBase
