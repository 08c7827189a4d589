/*
 * Serves as a Koin definition function: each call ignores the scope and parameters and returns a
 * new ChangePersonalInfoPresenter built with no arguments.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_account.change_personal_info.ChangePersonalInfoPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChangePersonalInfoFactory : Function2<Scope, DefinitionParameters, ChangePersonalInfoPresenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ChangePersonalInfoPresenter {
        return ChangePersonalInfoPresenter()
    }
}
