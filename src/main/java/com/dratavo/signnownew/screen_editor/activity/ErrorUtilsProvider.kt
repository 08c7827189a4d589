/*
 * Resolves LocalDocumentsCache from the Koin root scope on each invocation, handing over the
 * optional qualifier and parameters it was built with.
 */
package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.utils.LocalDocumentsCache
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ErrorUtilsProvider(private val koinComponent: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    Function0<LocalDocumentsCache> {
    /**
     * Koin's get throws instead of returning null when no definition matches.
     */
    override fun invoke(): LocalDocumentsCache {
        return koinComponent.getKoin()._scopeRegistry.rootScope.get(LocalDocumentsCache::class, qualifier, parameters)
    }

}
