package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.attachment.DocumentBeforeDeleteVerifier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Returns a fresh DocumentBeforeDeleteVerifier each call; it takes no dependencies from the scope
 * or parameters.
 */
internal object UtilsEntryFactory : Function2<Scope, ParametersHolder, DocumentBeforeDeleteVerifier> {
    override fun invoke(scope: Scope, params: ParametersHolder): DocumentBeforeDeleteVerifier {
        return DocumentBeforeDeleteVerifier()
    }
}
