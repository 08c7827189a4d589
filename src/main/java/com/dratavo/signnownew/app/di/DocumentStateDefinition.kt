/*
 * Koin definition returning a new DocumentHighlightManager each time it is invoked, using neither
 * the scope nor the definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.document_highlight.DocumentHighlightManager

object DocumentStateDefinition : ((org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> DocumentHighlightManager) {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): DocumentHighlightManager {
        return DocumentHighlightManager()
    }
}
