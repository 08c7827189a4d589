/*
 * Koin definition that constructs a DocumentRepository with no arguments; it consults neither the
 * scope nor the definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.repository.DocumentRepository
import org.koin.core.scope.Scope

object DocumentRepositoryFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, DocumentRepository> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): DocumentRepository = DocumentRepository()
}
