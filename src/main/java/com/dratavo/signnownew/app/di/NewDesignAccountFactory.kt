/*
 * Hands Koin a function that builds an AccountActivityViewModel with no arguments, ignoring the
 * scope and parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_account.new_design.mvvm.AccountActivityViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NewDesignAccountFactory : Function2<Scope, DefinitionParameters, AccountActivityViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = AccountActivityViewModel()
}
