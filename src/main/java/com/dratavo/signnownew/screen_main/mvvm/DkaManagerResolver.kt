/*
 * Function object that looks up a DkaManager in the component's Koin container only when it is
 * invoked.
 */
package com.dratavo.signnownew.screen_main.mvvm

import com.dratavo.signnownew.utils.dont_keep_activities.DkaManager
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DkaManagerResolver(
	private val component: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> DkaManager {
	/**
	 * The qualifier and parameters given at construction are reused on every call.
	 */
	override fun invoke() =
		component.getKoin().get<DkaManager>(qualifier, parameters)
}
