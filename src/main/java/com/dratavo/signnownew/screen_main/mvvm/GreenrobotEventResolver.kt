package com.dratavo.signnownew.screen_main.mvvm

import de.greenrobot.event.EventBus
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Lazy Koin lookup for EventBus, using the qualifier and parameters captured at construction.
 */
class GreenrobotEventResolver(
	private val component: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> EventBus {
	/**
	 * Resolution errors surface here, at invocation, rather than when the resolver is built.
	 */
	override fun invoke() =
		component.getKoin().get<EventBus>(qualifier, parameters)
}
