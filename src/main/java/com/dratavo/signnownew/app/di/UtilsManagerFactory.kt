/*
 * Koin definition function that builds a LocalDocumentsCache with its empty constructor, so each
 * invocation yields a new cache unless Koin registers it as single.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.LocalDocumentsCache
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UtilsManagerFactory : Function2<Scope, DefinitionParameters, LocalDocumentsCache> {
    override fun invoke(scope: Scope, params: DefinitionParameters): LocalDocumentsCache {
        return LocalDocumentsCache()
    }
}
