/*
 * Koin definition returning a new NavigationDrawerManager on every invocation, with the scope and
 * parameters left unused.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.mvvm.NavigationDrawerManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NavigationDrawerManagerDefinition : Function2<Scope, DefinitionParameters, NavigationDrawerManager> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): NavigationDrawerManager =
        NavigationDrawerManager()
}
