/*
 * Supplies a DocumentImportManager to Koin by direct construction, so nothing is resolved from the
 * scope and the definition parameters passed at the call are ignored.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.attachment.DocumentImportManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UtilsKeyFactory : Function2<Scope, DefinitionParameters, DocumentImportManager> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DocumentImportManager {
        return DocumentImportManager()
    }
}
