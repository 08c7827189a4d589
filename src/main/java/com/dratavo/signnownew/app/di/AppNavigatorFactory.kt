/*
 * Koin definition that first resolves an OpenDocumentManager from the given scope, with no
 * qualifier and no parameters, then passes it into a new AppNavigator.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.routing.AppNavigator
import com.dratavo.signnownew.screen_main.OpenDocumentManager
import org.koin.core.scope.Scope

object AppNavigatorFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, AppNavigator> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): AppNavigator = AppNavigator(p1.get(OpenDocumentManager::class, null, null))
}
