/*
 * Supplier that queries the component's Koin container for a MainRepository at call time.
 */
package com.dratavo.signnownew.screen_main.mvvm

import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MainRepositoryResolver(
	private val component: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> MainRepository {
	/**
	 * The same qualifier and parameters are used for every request.
	 */
	override fun invoke() =
		component.getKoin().get<MainRepository>(qualifier, parameters)
}
