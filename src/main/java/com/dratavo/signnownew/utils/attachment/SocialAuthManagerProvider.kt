/*
 * Supplies a GoogleAuthManager on demand through a Koin root-scope lookup exposed as a Function0.
 */
package com.dratavo.signnownew.utils.attachment

import com.dratavo.signnownew.social_auth.GoogleAuthManager
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class SocialAuthManagerProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<GoogleAuthManager> {
    /**
     * Each call performs a fresh lookup, and a missing GoogleAuthManager definition surfaces as a
     * Koin exception thrown from this call.
     */
    override fun invoke(): GoogleAuthManager {
        // Resolves the instance through the component's Koin container
        return koinComponent.getKoin()._scopeRegistry.rootScope
            .get<GoogleAuthManager>(GoogleAuthManager::class, qualifier, parameters)
    }
}
