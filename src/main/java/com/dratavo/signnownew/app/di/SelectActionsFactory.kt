/*
 * Constructs a SelectActionsActivityViewModel with no arguments each time Koin invokes this
 * function, so the scope and definition parameters passed in go unused.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.group_details.setUp_dg_invite.select_actions.SelectActionsActivityViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SelectActionsFactory : Function2<Scope, DefinitionParameters, SelectActionsActivityViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = SelectActionsActivityViewModel()
}
