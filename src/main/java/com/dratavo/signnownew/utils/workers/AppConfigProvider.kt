/*
 * Exposes a Koin lookup of AppConfig as a no-argument function for callers that want a supplier,
 * using the given qualifier and parameters.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.utils.editor.AppConfig
import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class AppConfigProvider(
        koinComponent: KoinComponent,
        qualifier: Qualifier?,
        parameters: (() -> DefinitionParameters)?
) : () -> AppConfig {

    /**
     * The lookup runs again on every invoke rather than once when this object is built.
     */
    private val provider = { koinComponent.getKoin().get<AppConfig>(qualifier, parameters) }

    override fun invoke(): AppConfig = provider.invoke()
}
