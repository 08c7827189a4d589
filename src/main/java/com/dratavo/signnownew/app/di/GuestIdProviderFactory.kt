/*
 * Koin definition that exposes the AppPreferences resolved from the scope as a GuestIdProvider.
 * The return type is inferred from the cast, which throws ClassCastException if the instance does
 * not implement GuestIdProvider.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.app.ab_tests.GuestIdProvider
import com.dratavo.signnownew.prefs.AppPreferences
import org.koin.core.scope.Scope

object GuestIdProviderFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, GuestIdProvider> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters) =
        p1.get(AppPreferences::class, null, null) as GuestIdProvider
}
