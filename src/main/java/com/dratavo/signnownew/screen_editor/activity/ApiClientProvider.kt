/*
 * Resolves StringStorage from the Koin root scope each time it is invoked, passing the optional
 * qualifier and parameters through unchanged.
 */
package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.data.StringStorage
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ApiClientProvider(private val koinComponent: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    Function0<StringStorage> {
    /**
     * A null qualifier selects the unqualified definition, and a missing definition makes get
     * throw.
     */
    override fun invoke(): StringStorage {
        return koinComponent.getKoin()._scopeRegistry.rootScope.get(StringStorage::class, qualifier, parameters)
    }

}
