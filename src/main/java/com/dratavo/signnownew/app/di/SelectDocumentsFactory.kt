/*
 * Creates a SelectDocumentsPresenter with its router argument taken from the Koin scope by type,
 * so a matching router binding must exist before resolution.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_select_documents.content.SelectDocumentsPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SelectDocumentsFactory : Function2<Scope, DefinitionParameters, SelectDocumentsPresenter> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SelectDocumentsPresenter {
        return SelectDocumentsPresenter(router = scope.get())
    }
}
