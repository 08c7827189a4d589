/*
 * Koin definition whose invoke ignores both the scope and the definition parameters and constructs
 * an AnalyticsTracker through its no-argument constructor.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.analytics.AnalyticsTracker
import org.koin.core.scope.Scope

object AnalyticsTrackerFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, AnalyticsTracker> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): AnalyticsTracker = AnalyticsTracker()
}
