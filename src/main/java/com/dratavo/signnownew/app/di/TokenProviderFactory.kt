/*
 * Koin definition that exposes the TokenStorage resolved from the scope as a TokenProvider. The
 * cast throws ClassCastException if that instance does not implement TokenProvider.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.TokenStorage
import com.dratavo.signnownew.sn_seats_api.TokenProvider
import org.koin.core.scope.Scope

object TokenProviderFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, TokenProvider> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters) =
        p1.get(TokenStorage::class, null, null) as TokenProvider
}
