/*
 * Lazily resolves UserSettingsPreferences from the component's Koin container, using the qualifier
 * and parameters fixed at construction.
 */
package com.dratavo.signnownew.screen_main.mvvm

import com.dratavo.signnownew.prefs.UserSettingsPreferences
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class UserSettingsPreferencesResolver(
	private val component: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> UserSettingsPreferences {
	/**
	 * The lookup happens on each invocation, not at construction.
	 */
	override fun invoke() =
		component.getKoin().get<UserSettingsPreferences>(qualifier, parameters)
}
