/*
 * Resolves an Android Context from the Koin root scope each time this function value is invoked.
 */
package com.dratavo.signnownew.utils.attachment

import android.content.Context
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ContextProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Context> {
    /**
     * Resolution happens here and not in the constructor, so the container must be ready before
     * the first call.
     */
    override fun invoke(): Context {
        // Resolves the instance through the component's Koin container
        return koinComponent.getKoin()._scopeRegistry.rootScope
            .get<Context>(Context::class, qualifier, parameters)
    }
}
