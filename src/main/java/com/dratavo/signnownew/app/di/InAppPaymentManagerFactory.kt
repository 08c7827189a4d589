/*
 * Koin definition function for InAppPaymentManager that uses neither the scope nor the definition
 * parameters when building it.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_upgrade.InAppPaymentManager
import org.koin.core.scope.Scope

object InAppPaymentManagerFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, InAppPaymentManager> {
    /**
     * Produces an InAppPaymentManager, newly created each call.
     */
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): InAppPaymentManager = InAppPaymentManager()
}
