/*
 * Defers access to UserSettingsPreferences until invocation, when it is resolved by its class from
 * the component's Koin root scope.
 */
package com.dratavo.signnownew.utils.attachment

import com.dratavo.signnownew.prefs.UserSettingsPreferences
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class UserSettingsPreferencesProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<UserSettingsPreferences> {
    /**
     * Because getKoin is called on the held component at each call, the container that component
     * reports at call time is the one used.
     */
    override fun invoke(): UserSettingsPreferences {
        // Resolves the instance through the component's Koin container
        return koinComponent.getKoin()._scopeRegistry.rootScope
            .get<UserSettingsPreferences>(UserSettingsPreferences::class, qualifier, parameters)
    }
}
