/*
 * Koin definition that binds the TokenStorage type to a newly constructed TokenStorageImpl,
 * ignoring the scope and the definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.TokenStorage
import com.dratavo.signnownew.data.TokenStorageImpl
import org.koin.core.scope.Scope

object TokenStorageFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, TokenStorage> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): TokenStorage = TokenStorageImpl()
}
