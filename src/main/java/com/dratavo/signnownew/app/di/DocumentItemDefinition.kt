/*
 * Koin definition that ignores its scope and parameters and returns a new
 * DocumentHighlightStorageImpl typed as DocumentHighlightStorage, so dependents see only the
 * interface.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.document_highlight.DocumentHighlightStorage
import com.dratavo.signnownew.document_highlight.DocumentHighlightStorageImpl

object DocumentItemDefinition : ((org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> DocumentHighlightStorage) {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): DocumentHighlightStorage {
        return DocumentHighlightStorageImpl()
    }
}
