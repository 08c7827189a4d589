/*
 * Creates an OpenDocumentManager whose single dependency Koin resolves from the scope, with its
 * type inferred from the constructor parameter.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.OpenDocumentManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OpenDocumentManagerDefinition : Function2<Scope, DefinitionParameters, OpenDocumentManager> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): OpenDocumentManager {
        return OpenDocumentManager(p1.get())
    }
}
