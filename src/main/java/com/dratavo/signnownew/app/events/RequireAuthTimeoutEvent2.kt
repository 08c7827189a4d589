/*
 * Same re-authentication event, typed on ReAuthPeriod2 instead of ReAuthPeriod.
 */
package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase
import com.dratavo.signnownew.screen_options.ReAuthPeriod2

data class RequireAuthTimeoutEvent2(val period: ReAuthPeriod2) : AnalyticsEventBase
