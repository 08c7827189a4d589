/*
 * Exposes a Koin lookup of DocumentFileDownloader as a no-argument function, and forwards the
 * given qualifier and parameters unchanged to each lookup.
 */
package com.dratavo.signnownew.utils.workers

import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class AppSettingsProvider(
        koinComponent: KoinComponent,
        qualifier: Qualifier?,
        parameters: (() -> DefinitionParameters)?
) : () -> DocumentFileDownloader {

    private val provider = { koinComponent.getKoin().get<DocumentFileDownloader>(qualifier, parameters) }

    override fun invoke(): DocumentFileDownloader = provider.invoke()
}
