/*
 * Koin definition that constructs a SubscriptionManager with no arguments; it reads nothing from
 * the scope or the definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.subscription.billing.SubscriptionManager
import org.koin.core.scope.Scope

object SubscriptionManagerFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, SubscriptionManager> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): SubscriptionManager = SubscriptionManager()
}
