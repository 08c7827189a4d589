/*
 * Gives Koin a freshly created ProtectedDocumentsStorage; neither the scope nor the definition
 * parameters play a part.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.repository.ProtectedDocumentsStorage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProtectedDocumentsStorageDefinition :
    Function2<Scope, DefinitionParameters, ProtectedDocumentsStorage> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = ProtectedDocumentsStorage()
}
