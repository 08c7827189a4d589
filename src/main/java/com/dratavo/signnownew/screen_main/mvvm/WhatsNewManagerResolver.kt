/*
 * Function object that fetches a WhatsNewManager from the component's Koin container only when
 * invoked.
 */
package com.dratavo.signnownew.screen_main.mvvm

import com.dratavo.signnownew.whatsnewdialog.WhatsNewManager
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class WhatsNewManagerResolver(
	private val component: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> WhatsNewManager {
	/**
	 * Reuses the captured qualifier and parameters for every lookup.
	 */
	override fun invoke() =
		component.getKoin().get<WhatsNewManager>(qualifier, parameters)
}
