/*
 * Koin definition building a new KioskSettingsPresenter on each call; the scope and definition
 * parameters go unused.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.kiosk_mode.settings.KioskSettingsPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object KioskModeDefinition : Function2<Scope, DefinitionParameters, KioskSettingsPresenter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): KioskSettingsPresenter = KioskSettingsPresenter()
}
