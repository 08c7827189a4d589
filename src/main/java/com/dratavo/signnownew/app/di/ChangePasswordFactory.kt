/*
 * Builds a new ChangePasswordViewModel each time Koin calls it with a scope and parameters, and
 * ignores both arguments.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_account.change_password.ChangePasswordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChangePasswordFactory : Function2<Scope, DefinitionParameters, ChangePasswordViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = ChangePasswordViewModel()
}
