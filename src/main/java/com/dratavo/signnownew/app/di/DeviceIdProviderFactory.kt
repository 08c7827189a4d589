/*
 * Koin definition that exposes the AppPreferences instance resolved from the scope as a
 * DeviceIdProvider. The as-cast throws ClassCastException if that instance does not implement
 * DeviceIdProvider.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.network.providers.DeviceIdProvider
import com.dratavo.signnownew.prefs.AppPreferences
import org.koin.core.scope.Scope

object DeviceIdProviderFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, DeviceIdProvider> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): DeviceIdProvider =
        p1.get(AppPreferences::class, null, null) as DeviceIdProvider
}
