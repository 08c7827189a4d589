/*
 * Koin definition producing a TeamsPresenter per call, with nothing taken from the scope or the
 * definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_teams.teams_list.TeamsPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TeamsListDefinition : Function2<Scope, DefinitionParameters, TeamsPresenter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TeamsPresenter = TeamsPresenter()
}
