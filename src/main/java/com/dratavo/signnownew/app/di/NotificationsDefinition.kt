/*
 * Koin definition that constructs a NotificationsScreen each time it runs, with no input from the
 * scope or parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_notifications.NotificationsScreen
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NotificationsDefinition : Function2<Scope, DefinitionParameters, NotificationsScreen> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NotificationsScreen = NotificationsScreen()
}
