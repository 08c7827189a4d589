/*
 * Constructs a ProtectedDocumentUnlocker from three dependencies pulled out of the Koin scope in
 * constructor order, with each type inferred from its parameter position; all three must be
 * registered.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.attachment.ProtectedDocumentUnlocker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProtectedDocumentUnlockerDefinition :
    Function2<Scope, DefinitionParameters, ProtectedDocumentUnlocker> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ProtectedDocumentUnlocker =
        ProtectedDocumentUnlocker(
            p1.get(),
            p1.get(),
            p1.get()
        )
}
