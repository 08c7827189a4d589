/*
 * Resolves FoldersStorage from the component's Koin container on demand, using the qualifier and
 * parameters captured at construction.
 */
package com.dratavo.signnownew.screen_main.mvvm

import com.dratavo.signnownew.data.FoldersStorage
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class FoldersStorageResolver(
	private val component: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> FoldersStorage {
	/**
	 * The lookup runs again on every invocation.
	 */
	override fun invoke() =
		component.getKoin().get<FoldersStorage>(qualifier, parameters)
}
