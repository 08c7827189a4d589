/*
 * Creates an InviteStepsActivityViewModel from the first definition parameter, so code that
 * requests it must pass that value in first position.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.group_details.setUp_dg_invite.InviteStepsActivityViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SetUpDgInviteFactory : Function2<Scope, DefinitionParameters, InviteStepsActivityViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = InviteStepsActivityViewModel(
        params.component1()
    )
}
