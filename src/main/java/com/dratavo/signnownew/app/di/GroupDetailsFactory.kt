/*
 * Returns a new GroupDetailsActivityViewModel each time Koin invokes it, ignoring the scope and
 * parameters it is handed.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.group_details.GroupDetailsActivityViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GroupDetailsFactory : Function2<Scope, DefinitionParameters, GroupDetailsActivityViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = GroupDetailsActivityViewModel()
}
