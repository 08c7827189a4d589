/*
 * Koin definition that constructs a PaywallProvider with no arguments, ignoring the scope and the
 * definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_upgrade.PaywallProvider
import org.koin.core.scope.Scope

object PaywallProviderFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, PaywallProvider> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): PaywallProvider = PaywallProvider()
}
