/*
 * Returns a new CreateTeamActivityViewModel whenever Koin calls it, taking nothing from the scope
 * or the parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.fragment.experiment.teams.creation.CreateTeamActivityViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TeamCreationFactory : Function2<Scope, DefinitionParameters, CreateTeamActivityViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = CreateTeamActivityViewModel()
}
