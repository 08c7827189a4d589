/*
 * Resolves a PushLogoutManager from the Koin root scope each time this function value is invoked.
 */
package com.dratavo.signnownew.utils.attachment

import com.dratavo.signnownew.logout.PushLogoutManager
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class PushLogoutManagerProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<PushLogoutManager> {
    /**
     * Instance lifetime comes from the Koin definition: a single definition returns the same
     * object on every call, and a factory returns a new one.
     */
    override fun invoke(): PushLogoutManager {
        // Resolves the instance through the component's Koin container
        return koinComponent.getKoin()._scopeRegistry.rootScope
            .get<PushLogoutManager>(PushLogoutManager::class, qualifier, parameters)
    }
}
