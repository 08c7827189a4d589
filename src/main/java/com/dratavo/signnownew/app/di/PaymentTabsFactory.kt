package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_payment.experiment_with_tabs.data.PaymentTabsState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for PaymentTabsState; its context comes from the scope, so a Context must be
 * registered there first.
 */
internal object PaymentTabsFactory : Function2<Scope, ParametersHolder, PaymentTabsState> {
    override fun invoke(scope: Scope, params: ParametersHolder): PaymentTabsState {
        return PaymentTabsState(
            context = scope.get()
        )
    }
}
