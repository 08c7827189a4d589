/*
 * Provides a DocumentFileDownloader through a Koin root-scope lookup wrapped as a no-argument
 * function, so callers can fetch it only when needed.
 */
package com.dratavo.signnownew.utils.attachment

import com.dratavo.signnownew.utils.workers.DocumentFileDownloader
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class WorkerProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<DocumentFileDownloader> {
    /**
     * Repeated calls may return one shared object or new ones, depending on how
     * DocumentFileDownloader is declared in the Koin modules.
     */
    override fun invoke(): DocumentFileDownloader {
        // Resolves the instance through the component's Koin container
        return koinComponent.getKoin()._scopeRegistry.rootScope
            .get<DocumentFileDownloader>(DocumentFileDownloader::class, qualifier, parameters)
    }
}
