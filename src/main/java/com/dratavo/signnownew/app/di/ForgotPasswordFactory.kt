/*
 * Koin definition function that ignores its scope and parameters and returns a newly built
 * ForgotPasswordPresenter on each call.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_login.forgot_password.ForgotPasswordPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ForgotPasswordFactory : Function2<Scope, DefinitionParameters, ForgotPasswordPresenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ForgotPasswordPresenter {
        return ForgotPasswordPresenter()
    }
}
