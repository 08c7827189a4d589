/*
 * Exposes a Koin lookup of ApiHelper as a no-argument function, so callers receive a supplier
 * rather than the instance itself.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.network.ApiHelper
import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class ApiServiceProvider(
        koinComponent: KoinComponent,
        qualifier: Qualifier?,
        parameters: (() -> DefinitionParameters)?
) : () -> ApiHelper {

    /**
     * The lookup sits inside a lambda, so it runs on each call and not at construction.
     */
    private val provider = { koinComponent.getKoin().get<ApiHelper>(qualifier, parameters) }

    override fun invoke(): ApiHelper = provider.invoke()
}
