/*
 * Supplies a DocumentBeforeDeleteVerifier to Koin by calling its no-argument constructor, so each
 * invocation gives a separate verifier and neither invoke argument is used.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.attachment.DocumentBeforeDeleteVerifier
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UtilsEntryFactory : Function2<Scope, DefinitionParameters, DocumentBeforeDeleteVerifier> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DocumentBeforeDeleteVerifier {
        return DocumentBeforeDeleteVerifier()
    }
}
