/*
 * Resolves UserLocalStorage from the Koin root scope whenever invoked, using the qualifier and
 * parameters given at construction.
 */
package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.data.UserLocalStorage
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class EntityStoreProvider(private val koinComponent: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    Function0<UserLocalStorage> {
    /**
     * A null qualifier picks the unqualified definition, and get throws if none matches.
     */
    override fun invoke(): UserLocalStorage {
        return koinComponent.getKoin()._scopeRegistry.rootScope.get(UserLocalStorage::class, qualifier, parameters)
    }

}
