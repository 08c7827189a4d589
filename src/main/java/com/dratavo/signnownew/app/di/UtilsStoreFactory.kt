/*
 * Koin definition function that returns a DocumentsStoringManager made with its empty constructor,
 * so no other dependency is pulled from the scope and the passed parameters are ignored.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.attachment.DocumentsStoringManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UtilsStoreFactory : Function2<Scope, DefinitionParameters, DocumentsStoringManager> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DocumentsStoringManager {
        return DocumentsStoringManager()
    }
}
