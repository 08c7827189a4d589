/*
 * Koin definition returning a new EmailViaSignnowPresenter on every call; neither the scope nor
 * the definition parameters are read.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_email_via_signnow.EmailViaSignnowPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EmailViaSignNowDefinition : Function2<Scope, DefinitionParameters, EmailViaSignnowPresenter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EmailViaSignnowPresenter {
        return EmailViaSignnowPresenter()
    }
}
