/*
 * Koin definition function building a PaymentTabsState whose named context argument is resolved
 * from the scope, so resolution fails if the scope cannot supply that type.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_payment.experiment_with_tabs.data.PaymentTabsState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PaymentTabsFactory : Function2<Scope, DefinitionParameters, PaymentTabsState> {
    override fun invoke(scope: Scope, params: DefinitionParameters): PaymentTabsState {
        return PaymentTabsState(
            context = scope.get()
        )
    }
}
