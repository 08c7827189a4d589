/*
 * Koin definition that returns a new EditTeamPresenter with no arguments, reading neither the
 * scope nor the definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_teams.teams_detailed.team_edit.EditTeamPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class TeamEditDefinition private constructor() :
    (Scope, DefinitionParameters) -> EditTeamPresenter {

    override fun invoke(p1: Scope, p2: DefinitionParameters): EditTeamPresenter =
        EditTeamPresenter()

    companion object {
        val instance: TeamEditDefinition = TeamEditDefinition()
    }
}
