package com.dratavo.signnownew.screen_main.mvvm

import com.dratavo.signnownew.data.repository.SyncRepository
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Defers getting a SyncRepository until invoked, then requests it from the component's Koin
 * container.
 */
class SyncRepositoryResolver(
	private val component: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> SyncRepository {
	/**
	 * The qualifier and parameters captured at construction narrow the lookup.
	 */
	override fun invoke() =
		component.getKoin().get<SyncRepository>(qualifier, parameters)
}
