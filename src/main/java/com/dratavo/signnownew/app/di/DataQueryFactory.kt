/*
 * Creates a MultisignatureRepository for Koin through a no-argument constructor call, so the
 * factory depends on nothing in the scope and disregards any definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.repository.signature.MultisignatureRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DataQueryFactory : Function2<Scope, DefinitionParameters, MultisignatureRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): MultisignatureRepository {
        return MultisignatureRepository()
    }
}
