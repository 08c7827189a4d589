/*
 * Koin definition that builds a MainFragmentFactory with its no-argument constructor, ignoring
 * both the resolving scope and any definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.password_request.MainFragmentFactory

object MainTabModelDefinition : ((org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> MainFragmentFactory) {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): MainFragmentFactory {
        return MainFragmentFactory()
    }
}
