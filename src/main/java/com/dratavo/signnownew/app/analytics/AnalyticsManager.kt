/*
 * Forwards each tracked event to Analytics.sendEvent.
 */
package com.dratavo.signnownew.app.analytics

import com.dratavo.signnownew.app.o.Analytics
import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase

object AnalyticsManager {
    fun track(event: AnalyticsEventBase) = Analytics.sendEvent(event)
}
