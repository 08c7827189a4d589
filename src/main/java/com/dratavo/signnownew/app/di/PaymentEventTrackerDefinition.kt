/*
 * Builds a PaymentEventTracker whose two constructor arguments are each resolved from the Koin
 * scope by their inferred parameter types.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.app.ab_tests.experiments.PaymentEventTracker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PaymentEventTrackerDefinition : Function2<Scope, DefinitionParameters, PaymentEventTracker> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
        PaymentEventTracker(
            p1.get(),
            p1.get()
        )
}
