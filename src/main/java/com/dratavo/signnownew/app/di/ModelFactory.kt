/*
 * Koin definition function that builds UserSettingsPreferences by direct construction, with no
 * dependencies pulled from the scope and the definition parameters left unused.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.prefs.UserSettingsPreferences
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModelFactory : Function2<Scope, DefinitionParameters, UserSettingsPreferences> {
    override fun invoke(scope: Scope, params: DefinitionParameters): UserSettingsPreferences {
        return UserSettingsPreferences()
    }
}
