/*
 * Koin definition that constructs an AppPreferences with no arguments, ignoring both the scope and
 * the definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.prefs.AppPreferences
import org.koin.core.scope.Scope

object AppPreferencesFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, AppPreferences> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): AppPreferences = AppPreferences()
}
