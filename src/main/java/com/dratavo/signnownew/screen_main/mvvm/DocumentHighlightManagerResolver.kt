/*
 * Lazily supplies a DocumentHighlightManager: nothing is fetched at construction, and each
 * invocation asks the component's Koin container.
 */
package com.dratavo.signnownew.screen_main.mvvm

import com.dratavo.signnownew.document_highlight.DocumentHighlightManager
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DocumentHighlightManagerResolver(
	private val component: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> DocumentHighlightManager {
	/**
	 * Koin picks the definition by type plus the optional qualifier.
	 */
	override fun invoke() =
		component.getKoin().get<DocumentHighlightManager>(qualifier, parameters)
}
