/*
 * Creates a fresh SettingsActivityViewModel each time Koin calls it, reading neither the scope nor
 * the definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_options.mvvm.SettingsActivityViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OptionsFactory : Function2<Scope, DefinitionParameters, SettingsActivityViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = SettingsActivityViewModel()
}
