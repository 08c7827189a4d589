/*
 * Returns a new DocumentGroupsFragmentViewModel for each Koin request without reading the scope or
 * the parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.document_groups.groups.DocumentGroupsFragmentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MainScreenFactory : Function2<Scope, DefinitionParameters, DocumentGroupsFragmentViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = DocumentGroupsFragmentViewModel()
}
