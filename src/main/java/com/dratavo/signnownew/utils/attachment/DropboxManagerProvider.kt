/*
 * Turns a Koin root-scope lookup of DropboxManager into a plain Kotlin function value for callers
 * that expect a supplier.
 */
package com.dratavo.signnownew.utils.attachment

import com.dratavo.signnownew.dropbox.DropboxManager
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class DropboxManagerProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<DropboxManager> {
    /**
     * Nothing is stored between calls, so each invocation goes back to the component's container.
     */
    override fun invoke(): DropboxManager {
        // Resolves the instance through the component's Koin container
        return koinComponent.getKoin()._scopeRegistry.rootScope
            .get<DropboxManager>(DropboxManager::class, qualifier, parameters)
    }
}
