/*
 * Lets code obtain a BoxCloudManager lazily: invoking this function value asks the component's
 * Koin root scope for it.
 */
package com.dratavo.signnownew.utils.attachment

import com.dratavo.signnownew.clouds.managers.box.BoxCloudManager
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class BoxCloudManagerProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<BoxCloudManager> {
    /**
     * Whether repeated calls return the same object depends on how BoxCloudManager is declared in
     * the Koin modules, not on this class.
     */
    override fun invoke(): BoxCloudManager {
        // Resolves the instance through the component's Koin container
        return koinComponent.getKoin()._scopeRegistry.rootScope
            .get<BoxCloudManager>(BoxCloudManager::class, qualifier, parameters)
    }
}
