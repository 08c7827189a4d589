/*
 * Exposes a Koin lookup of LocalFieldsStorage as a no-argument function, passing the stored
 * qualifier and parameters through on each call.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.data.LocalFieldsStorage
import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class TemplateRepositoryProvider(
        koinComponent: KoinComponent,
        qualifier: Qualifier?,
        parameters: (() -> DefinitionParameters)?
) : () -> LocalFieldsStorage {

    private val provider = { koinComponent.getKoin().get<LocalFieldsStorage>(qualifier, parameters) }

    override fun invoke(): LocalFieldsStorage = provider.invoke()
}
