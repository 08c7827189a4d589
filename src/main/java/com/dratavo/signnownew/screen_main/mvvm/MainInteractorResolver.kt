/*
 * Looks up a MainInteractor in the component's Koin container each time this function is invoked.
 */
package com.dratavo.signnownew.screen_main.mvvm

import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MainInteractorResolver(
	private val component: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> MainInteractor {
	/**
	 * Passes the captured qualifier and parameters through unchanged.
	 */
	override fun invoke() =
		component.getKoin().get<MainInteractor>(qualifier, parameters)
}
