/*
 * Koin definition function that constructs a KioskSettingsStorage with no arguments, so nothing is
 * resolved from the scope and the definition parameters are ignored.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.kiosk_mode.KioskSettingsStorage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object KioskModeFactory : Function2<Scope, DefinitionParameters, KioskSettingsStorage> {
    override fun invoke(scope: Scope, params: DefinitionParameters): KioskSettingsStorage {
        return KioskSettingsStorage()
    }
}
