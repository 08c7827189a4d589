/*
 * Koin definition that constructs a SubscriptionSeller with no arguments, ignoring the scope and
 * the definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_upgrade.SubscriptionSeller
import org.koin.core.scope.Scope

object SubscriptionSellerFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, SubscriptionSeller> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): SubscriptionSeller = SubscriptionSeller()
}
