/*
 * Returns a FacebookAuthManager from the Koin root scope whenever this function value is called,
 * keeping no reference between calls.
 */
package com.dratavo.signnownew.utils.attachment

import com.dratavo.signnownew.social_auth.FacebookAuthManager
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class SocialAuthServiceProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<FacebookAuthManager> {
    /**
     * The qualifier and parameters from construction are forwarded as they are, so nulls select
     * the unqualified definition with no injection arguments.
     */
    override fun invoke(): FacebookAuthManager {
        // Resolves the instance through the component's Koin container
        return koinComponent.getKoin()._scopeRegistry.rootScope
            .get<FacebookAuthManager>(FacebookAuthManager::class, qualifier, parameters)
    }
}
