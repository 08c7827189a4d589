/*
 * Supplies a LoginRedirector on demand by querying the component's Koin container each time it is
 * invoked.
 */
package com.dratavo.signnownew.screen_main.mvvm

import com.dratavo.signnownew.utils.LoginRedirector
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LoginRedirectorResolver(
	private val component: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> LoginRedirector {
	/**
	 * Type, qualifier and parameters together select the Koin definition.
	 */
	override fun invoke() =
		component.getKoin().get<LoginRedirector>(qualifier, parameters)
}
