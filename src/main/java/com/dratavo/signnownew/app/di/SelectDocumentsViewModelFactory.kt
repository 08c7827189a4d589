/*
 * Builds a SelectDocumentsViewModel from the first definition parameter, so the caller has to pass
 * a value of the type the constructor expects in that position.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_select_documents.SelectDocumentsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SelectDocumentsViewModelFactory : Function2<Scope, DefinitionParameters, SelectDocumentsViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        SelectDocumentsViewModel(
            params.component1()
        )
}
