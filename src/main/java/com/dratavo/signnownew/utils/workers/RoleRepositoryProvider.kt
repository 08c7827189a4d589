/*
 * Exposes a Koin lookup of RoleStorage as a no-argument function, forwarding the given qualifier
 * and parameters each time it is invoked.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.data.RoleStorage
import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class RoleRepositoryProvider(
        koinComponent: KoinComponent,
        qualifier: Qualifier?,
        parameters: (() -> DefinitionParameters)?
) : () -> RoleStorage {

    private val provider = { koinComponent.getKoin().get<RoleStorage>(qualifier, parameters) }

    override fun invoke(): RoleStorage = provider.invoke()
}
