/*
 * Function object that fetches LocalDocumentsCache from the component's Koin container when
 * called, not when created.
 */
package com.dratavo.signnownew.screen_main.mvvm

import com.dratavo.signnownew.utils.LocalDocumentsCache
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LocalDocumentsCacheResolver(
	private val component: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> LocalDocumentsCache {
	/**
	 * Uses the stored qualifier and parameters for every lookup.
	 */
	override fun invoke() =
		component.getKoin().get<LocalDocumentsCache>(qualifier, parameters)
}
