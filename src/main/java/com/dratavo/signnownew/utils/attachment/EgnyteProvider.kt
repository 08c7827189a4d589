/*
 * Supplies an EgnyteCloudManager lazily by asking the Koin root scope of the held component
 * whenever the function is invoked.
 */
package com.dratavo.signnownew.utils.attachment

import com.dratavo.signnownew.clouds.egnyte.EgnyteCloudManager
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class EgnyteProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<EgnyteCloudManager> {
    /**
     * A null qualifier means the default, unnamed EgnyteCloudManager definition is used, and a
     * named definition needs a matching qualifier.
     */
    override fun invoke(): EgnyteCloudManager {
        // Resolves the instance through the component's Koin container
        return koinComponent.getKoin()._scopeRegistry.rootScope
            .get<EgnyteCloudManager>(EgnyteCloudManager::class, qualifier, parameters)
    }
}
