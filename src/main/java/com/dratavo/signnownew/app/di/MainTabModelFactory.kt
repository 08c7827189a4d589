/*
 * Supplies a SystemFolderUIConfigurator to Koin through its no-argument constructor, so every
 * invocation returns a new configurator and the scope and parameters go unused.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.system_folder.SystemFolderUIConfigurator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MainTabModelFactory : Function2<Scope, DefinitionParameters, SystemFolderUIConfigurator> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SystemFolderUIConfigurator {
        return SystemFolderUIConfigurator()
    }
}
