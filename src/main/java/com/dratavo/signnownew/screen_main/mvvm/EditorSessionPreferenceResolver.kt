/*
 * Supplier of EditorSessionPreference that resolves it from the component's Koin container
 * whenever the function is called.
 */
package com.dratavo.signnownew.screen_main.mvvm

import com.dratavo.signnownew.utils.editor.EditorSessionPreference
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class EditorSessionPreferenceResolver(
	private val component: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> EditorSessionPreference {
	/**
	 * A null qualifier or parameters value is passed through to Koin unchanged.
	 */
	override fun invoke() =
		component.getKoin().get<EditorSessionPreference>(qualifier, parameters)
}
