/*
 * Supplies Koin with a function that constructs a GroupInviteStatusActivityViewModel with no
 * arguments, so the scope and any passed parameters have no effect on it.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.group_details.invite_status_of_group.GroupInviteStatusActivityViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object InviteStatusOfGroupFactory : Function2<Scope, DefinitionParameters, GroupInviteStatusActivityViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = GroupInviteStatusActivityViewModel()
}
