/*
 * Gives Koin a function that creates a fresh ChangePersonalInfoActivityViewModel on each call,
 * taking nothing from the scope or the passed parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_account.change_personal_info.ChangePersonalInfoActivityViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChangePersonalInfoViewModelFactory : Function2<Scope, DefinitionParameters, ChangePersonalInfoActivityViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = ChangePersonalInfoActivityViewModel()
}
