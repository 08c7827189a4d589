/*
 * Creates a SupportLoginViewModel whose LoginManager is resolved from the same Koin scope, so a
 * LoginManager definition must be reachable from that scope.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_login_support.SupportLoginViewModel
import com.dratavo.signnownew.utils.attachment.LoginManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoginSupportFactory : Function2<Scope, DefinitionParameters, SupportLoginViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = SupportLoginViewModel(
            scope.get<LoginManager>()
        )
}
