/*
 * Exposes a Koin lookup of LocalDocumentRepository as a no-argument function, using the supplied
 * qualifier and parameters, and runs the lookup again on each invoke.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.data.LocalDocumentRepository
import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class LocalDocumentRepositoryProvider(
        koinComponent: KoinComponent,
        qualifier: Qualifier?,
        parameters: (() -> DefinitionParameters)?
) : () -> LocalDocumentRepository {

    private val provider = { koinComponent.getKoin().get<LocalDocumentRepository>(qualifier, parameters) }

    override fun invoke(): LocalDocumentRepository = provider.invoke()
}
