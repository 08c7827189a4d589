/*
 * Koin definition function that ignores its scope and parameters and returns a newly built
 * RateUsFeedbackPresenter on each call.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_account.rate_us.RateUsFeedbackPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RateUsFactory : Function2<Scope, DefinitionParameters, RateUsFeedbackPresenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): RateUsFeedbackPresenter {
        return RateUsFeedbackPresenter()
    }
}
