/*
 * Wraps a Koin root-scope lookup of ApiClientConfig as a no-argument function, so the instance is
 * fetched only when the function is invoked.
 */
package com.dratavo.signnownew.utils.attachment

import com.dratavo.signnownew.clouds.managers.api.ApiClientConfig
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ApiClientConfigProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ApiClientConfig> {
    /**
     * Each call repeats the lookup, and a missing definition makes Koin throw rather than return
     * null.
     */
    override fun invoke(): ApiClientConfig {
        // Resolves the instance through the component's Koin container
        return koinComponent.getKoin()._scopeRegistry.rootScope
            .get<ApiClientConfig>(ApiClientConfig::class, qualifier, parameters)
    }
}
