package com.dratavo.signnownew.app.di

import android.content.Context
import com.stripe.android.Stripe
import com.dratavo.signnownew.screen_options.PaymentPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

object ContextModule : (ScopeDSL) -> Unit {
    /**
     * A Context must be resolvable from this scope; otherwise resolving Stripe fails.
     */
    object ContextHolderDefinition : Function2<Scope, DefinitionParameters, Stripe> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): Stripe = Stripe(scope.get<Context>())
    }

    object OptionsDefinition : Function2<Scope, DefinitionParameters, PaymentPresenter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): PaymentPresenter = PaymentPresenter()
    }

    private fun ScopeDSL.registerDefinitions() {
        // Registered as scoped, so the Context is read once per scope instance, when Stripe is first
        // resolved.
        scoped<Stripe>(definition = ContextHolderDefinition)
        scoped<PaymentPresenter>(definition = OptionsDefinition)
    }

    override fun invoke(dsl: ScopeDSL) = dsl.registerDefinitions()
}
