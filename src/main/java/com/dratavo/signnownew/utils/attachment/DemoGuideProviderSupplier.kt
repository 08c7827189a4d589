/*
 * Fetches a DemoGuideProvider from the Koin root scope whenever this function value is called.
 */
package com.dratavo.signnownew.utils.attachment

import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class DemoGuideProviderSupplier(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<DemoGuideProvider> {
    /**
     * When parameters are given, Koin evaluates them at each lookup, so a factory definition can
     * receive fresh arguments on every call.
     */
    override fun invoke(): DemoGuideProvider {
        // Resolves the instance through the component's Koin container
        return koinComponent.getKoin()._scopeRegistry.rootScope
            .get<DemoGuideProvider>(DemoGuideProvider::class, qualifier, parameters)
    }
}
