/*
 * Koin definition function that ignores its scope and parameters and returns a new
 * ForwardingPresenter on each call.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_forwarding.mvp.ForwardingPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ForwardingFactory : Function2<Scope, DefinitionParameters, ForwardingPresenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ForwardingPresenter {
        return ForwardingPresenter()
    }
}
