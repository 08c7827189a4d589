/*
 * Koin definition function returning a RenameDocumentManager made with its empty constructor, so
 * it needs nothing from the scope and ignores every definition parameter.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.RenameDocumentManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DataModelFactory : Function2<Scope, DefinitionParameters, RenameDocumentManager> {
    override fun invoke(scope: Scope, params: DefinitionParameters): RenameDocumentManager {
        return RenameDocumentManager()
    }
}
