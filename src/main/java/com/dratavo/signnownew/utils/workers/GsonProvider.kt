/*
 * Exposes a Koin lookup of Gson as a no-argument function, resolving it from the container each
 * time it is called.
 */
package com.dratavo.signnownew.utils.workers

import com.google.gson.Gson
import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class GsonProvider(
        koinComponent: KoinComponent,
        qualifier: Qualifier?,
        parameters: (() -> DefinitionParameters)?
) : () -> Gson {

    private val provider = { koinComponent.getKoin().get<Gson>(qualifier, parameters) }

    override fun invoke(): Gson = provider.invoke()
}
