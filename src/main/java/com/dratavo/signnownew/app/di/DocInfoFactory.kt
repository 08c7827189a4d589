/*
 * Creates a DocumentInfoViewModel from the first definition parameter, so any code that requests
 * it must pass that value first.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_doc_info.logic.DocumentInfoViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DocInfoFactory : Function2<Scope, DefinitionParameters, DocumentInfoViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        DocumentInfoViewModel(
            params.component1()
        )
}
