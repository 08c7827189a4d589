/*
 * Koin definition returning a new MainRouter each time it runs, taking nothing from the scope or
 * parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.MainRouter

object MainScreenDefinition : ((org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> MainRouter) {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): MainRouter {
        return MainRouter()
    }
}
