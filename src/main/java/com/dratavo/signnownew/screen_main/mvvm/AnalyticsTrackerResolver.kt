/*
 * Defers getting an AnalyticsTracker until called, then asks the component's Koin container for
 * one.
 */
package com.dratavo.signnownew.screen_main.mvvm

import com.dratavo.signnownew.rate_manager.AnalyticsTracker
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AnalyticsTrackerResolver(
	private val component: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> AnalyticsTracker {
	/**
	 * Each call repeats the lookup with the same qualifier and parameters.
	 */
	override fun invoke() =
		component.getKoin().get<AnalyticsTracker>(qualifier, parameters)
}
