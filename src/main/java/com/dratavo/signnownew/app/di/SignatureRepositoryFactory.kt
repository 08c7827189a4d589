/*
 * Koin definition that constructs a SignatureRepository with no arguments; it reads nothing from
 * the scope or the definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.repository.SignatureRepository
import org.koin.core.scope.Scope

object SignatureRepositoryFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, SignatureRepository> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): SignatureRepository = SignatureRepository()
}
