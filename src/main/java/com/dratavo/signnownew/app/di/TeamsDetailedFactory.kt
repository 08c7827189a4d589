/*
 * Koin definition function that ignores its scope and parameters and returns a newly built
 * TeamsDetailedPresenter on each call.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_teams.teams_detailed.TeamsDetailedPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TeamsDetailedFactory : Function2<Scope, DefinitionParameters, TeamsDetailedPresenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): TeamsDetailedPresenter {
        return TeamsDetailedPresenter()
    }
}
