/*
 * Resolves UserSettingsPreferences from the Koin root scope each time it is invoked, handing over
 * the stored qualifier and parameters.
 */
package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.prefs.UserSettingsPreferences
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class SettingsProvider(private val koinComponent: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    Function0<UserSettingsPreferences> {
    /**
     * A null qualifier selects the unqualified definition, and a missing one makes get throw.
     */
    override fun invoke(): UserSettingsPreferences {
        return koinComponent.getKoin()._scopeRegistry.rootScope.get(UserSettingsPreferences::class, qualifier, parameters)
    }

}
