package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.analytics.AnalyticsTracker
import h.a.b.l.a_2

object AnalyticsTrackerFactory : Function2<a_2, h.a.b.i.a_2, AnalyticsTracker> {
    /**
     * Creates a new AnalyticsTracker each call; arguments are ignored.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): AnalyticsTracker = AnalyticsTracker()
}
