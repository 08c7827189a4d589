/*
 * Exposes a GoogleDriveCloudManager as a Function0 whose body resolves it from the Koin root scope
 * at call time rather than at construction.
 */
package com.dratavo.signnownew.utils.attachment

import com.dratavo.signnownew.clouds.googledrive.GoogleDriveCloudManager
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class GoogleDriveCloudManagerProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<GoogleDriveCloudManager> {
    /**
     * The lookup is by class, so the definition must be registered under GoogleDriveCloudManager
     * itself or bind that type.
     */
    override fun invoke(): GoogleDriveCloudManager {
        // Resolves the instance through the component's Koin container
        return koinComponent.getKoin()._scopeRegistry.rootScope
            .get<GoogleDriveCloudManager>(GoogleDriveCloudManager::class, qualifier, parameters)
    }
}
