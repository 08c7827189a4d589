/*
 * Returns a fresh KoinComponentHolder for Koin whenever invoked, drawing nothing from the scope or
 * the definition parameters it receives.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.mvvm.KoinComponentHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object KoinComponentHolderDefinition : Function2<Scope, DefinitionParameters, KoinComponentHolder> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): KoinComponentHolder {
        return KoinComponentHolder()
    }
}
