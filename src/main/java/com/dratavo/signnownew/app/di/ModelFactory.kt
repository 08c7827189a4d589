package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.prefs.UserSettingsPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Returns a new UserSettingsPreferences with no arguments; neither the scope nor the parameters
 * are read.
 */
internal object ModelFactory : Function2<Scope, ParametersHolder, UserSettingsPreferences> {
    override fun invoke(scope: Scope, params: ParametersHolder): UserSettingsPreferences {
        return UserSettingsPreferences()
    }
}
