/*
 * Supplies Koin with a new TeamMemberDocumentsManager on each invocation; it has no constructor
 * dependencies and uses neither the scope nor the parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_member_documents.TeamMemberDocumentsManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TeamMemberDocumentsManagerDefinition :
    Function2<Scope, DefinitionParameters, TeamMemberDocumentsManager> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = TeamMemberDocumentsManager()
}
