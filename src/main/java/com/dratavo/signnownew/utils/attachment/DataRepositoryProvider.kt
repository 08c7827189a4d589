/*
 * Provides a UserLocalStorage instance through a Koin root-scope lookup wrapped as a Function0, so
 * retrieval waits until the function is invoked.
 */
package com.dratavo.signnownew.utils.attachment

import com.dratavo.signnownew.data.UserLocalStorage
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The qualifier and parameters are kept as given and passed unchanged to every lookup in invoke.
 */
internal class DataRepositoryProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<UserLocalStorage> {
    override fun invoke(): UserLocalStorage {
        // Resolves the instance through the component's Koin container
        return koinComponent.getKoin()._scopeRegistry.rootScope
            .get<UserLocalStorage>(UserLocalStorage::class, qualifier, parameters)
    }
}
