/*
 * Koin definition that constructs a TeamRepository with no arguments, ignoring the scope and the
 * definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.repository.TeamRepository
import org.koin.core.scope.Scope

object TeamRepositoryFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, TeamRepository> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): TeamRepository = TeamRepository()
}
