package com.dratavo.signnownew.screen_main.mvvm

import com.dratavo.signnownew.tos.TosManager
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Supplies a TosManager by asking the component's Koin container whenever the function is called.
 */
class TosManagerResolver(
	private val component: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> TosManager {
	/**
	 * Nullable qualifier and parameters are forwarded to Koin as given.
	 */
	override fun invoke() =
		component.getKoin().get<TosManager>(qualifier, parameters)
}
