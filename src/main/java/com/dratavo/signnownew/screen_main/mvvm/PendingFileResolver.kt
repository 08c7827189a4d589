package com.dratavo.signnownew.screen_main.mvvm

import com.dratavo.signnownew.utils.PendingFile
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Function object that resolves PendingFile through the component's Koin container only when it is
 * called.
 */
class PendingFileResolver(
	private val component: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> PendingFile {
	/**
	 * Every call repeats the lookup with the stored qualifier and parameters.
	 */
	override fun invoke() =
		component.getKoin().get<PendingFile>(qualifier, parameters)
}
