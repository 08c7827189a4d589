/*
 * Exposes a Koin lookup of LocalToolsStorage as a no-argument function, and each invoke repeats
 * the lookup with the qualifier and parameters given here.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.data.LocalToolsStorage
import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class UserRepositoryProvider(
        koinComponent: KoinComponent,
        qualifier: Qualifier?,
        parameters: (() -> DefinitionParameters)?
) : () -> LocalToolsStorage {

    private val provider = { koinComponent.getKoin().get<LocalToolsStorage>(qualifier, parameters) }

    override fun invoke(): LocalToolsStorage = provider.invoke()
}
