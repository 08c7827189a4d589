/*
 * Exposes DataCleaner as a no-argument function that looks it up in the Koin root scope on every
 * call.
 */
package com.dratavo.signnownew.utils.attachment

import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class DataCleanerProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<DataCleaner> {
    /**
     * If no DataCleaner definition matches the qualifier, Koin throws at this call instead of
     * returning null.
     */
    override fun invoke(): DataCleaner {
        // Resolves the instance through the component's Koin container
        return koinComponent.getKoin()._scopeRegistry.rootScope
            .get<DataCleaner>(DataCleaner::class, qualifier, parameters)
    }
}
