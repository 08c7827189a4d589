/*
 * Builds a MemberDocumentsViewModel from the first three definition parameters in order, so the
 * requester must pass at least three values that follow the constructor's parameter order.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_member_documents.MemberDocumentsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TeamMemberDocumentsFactory : Function2<Scope, DefinitionParameters, MemberDocumentsViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = MemberDocumentsViewModel(
        params.component1(),
        params.component2(),
        params.component3()
    )
}
