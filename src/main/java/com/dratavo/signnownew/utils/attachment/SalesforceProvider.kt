/*
 * Wraps retrieval of a SalesforceCloudManager from the component's Koin root scope in a
 * no-argument function, so the lookup runs only when the function is called.
 */
package com.dratavo.signnownew.utils.attachment

import com.dratavo.signnownew.clouds.salesforce.SalesforceCloudManager
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class SalesforceProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<SalesforceCloudManager> {
    /**
     * The root scope is used regardless of any narrower scope the caller might be in.
     */
    override fun invoke(): SalesforceCloudManager {
        // Resolves the instance through the component's Koin container
        return koinComponent.getKoin()._scopeRegistry.rootScope
            .get<SalesforceCloudManager>(SalesforceCloudManager::class, qualifier, parameters)
    }
}
