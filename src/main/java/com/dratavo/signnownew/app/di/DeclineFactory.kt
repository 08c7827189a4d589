/*
 * Koin definition function that discards its scope and parameters and returns a new
 * DeclinePresenter per call.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_decline.mvp.DeclinePresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DeclineFactory : Function2<Scope, DefinitionParameters, DeclinePresenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): DeclinePresenter {
        return DeclinePresenter()
    }
}
