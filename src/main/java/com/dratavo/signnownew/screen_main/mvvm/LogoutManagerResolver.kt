/*
 * Resolves LogoutManager2 lazily: the component's Koin container is queried only when the function
 * is called.
 */
package com.dratavo.signnownew.screen_main.mvvm

import com.dratavo.signnownew.utils.attachment.LogoutManager2
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LogoutManagerResolver(
	private val component: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> LogoutManager2 {
	/**
	 * The declared return type is LogoutManager2, so that is the type requested.
	 */
	override fun invoke() =
		component.getKoin().get<LogoutManager2>(qualifier, parameters)
}
