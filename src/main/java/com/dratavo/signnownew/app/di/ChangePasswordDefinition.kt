/*
 * Koin definition that builds a fresh ChangePasswordScreen on each call, ignoring both the scope
 * and any definition parameters passed in.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_account.change_password.ChangePasswordScreen
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChangePasswordDefinition : Function2<Scope, DefinitionParameters, ChangePasswordScreen> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChangePasswordScreen = ChangePasswordScreen()
}
