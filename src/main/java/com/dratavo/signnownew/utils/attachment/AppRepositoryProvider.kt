/*
 * Defers resolution of AppRepository to call time by exposing a Koin root-scope lookup as a
 * Function0.
 */
package com.dratavo.signnownew.utils.attachment

import com.dratavo.signnownew.data.repository.AppRepository
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * A null qualifier selects the unqualified AppRepository definition, and null parameters pass no
 * injection arguments.
 */
internal class AppRepositoryProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<AppRepository> {
    override fun invoke(): AppRepository {
        // Resolves the instance through the component's Koin container
        return koinComponent.getKoin()._scopeRegistry.rootScope
            .get<AppRepository>(AppRepository::class, qualifier, parameters)
    }
}
