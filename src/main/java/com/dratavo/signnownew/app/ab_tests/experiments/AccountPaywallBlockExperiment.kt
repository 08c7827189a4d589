/*
 * A payments experiment that adds nothing to the inherited payment-page-closed tracking; only code
 * in its own module can construct it.
 */
package com.dratavo.signnownew.app.ab_tests.experiments

class AccountPaywallBlockExperiment internal constructor(
        userEmail: String
): BasePaymentsExperiment(userEmail) {

    companion object
}
