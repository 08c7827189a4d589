/*
 * Koin definition that creates a DocumentsPresenter typed to DocumentsView, passing it the first
 * definition parameter as a String. Resolving it without that parameter cannot succeed.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.DocumentsPresenter
import com.dratavo.signnownew.screen_main.DocumentsView
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MainFragmentDefinition :
    Function2<Scope, DefinitionParameters, DocumentsPresenter<DocumentsView>> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): DocumentsPresenter<DocumentsView> {
        return DocumentsPresenter(parameters.component1<String>())
    }
}
