/*
 * Resolves a Gson instance from the Koin root scope on every call, using the qualifier and
 * parameters given at construction.
 */
package com.dratavo.signnownew.screen_editor.activity

import com.google.gson.Gson
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class GsonProvider(private val koinComponent: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    Function0<Gson> {
    /**
     * A null qualifier selects the unqualified Gson definition.
     */
    override fun invoke(): Gson {
        return koinComponent.getKoin()._scopeRegistry.rootScope.get(Gson::class, qualifier, parameters)
    }

}
