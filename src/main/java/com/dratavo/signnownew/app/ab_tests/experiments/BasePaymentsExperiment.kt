/*
 * Base for payment experiments: it adds one call that builds an event from a fixed name with the
 * inherited createEvent and hands it to track.
 */
package com.dratavo.signnownew.app.ab_tests.experiments

abstract class BasePaymentsExperiment(userEmail: String): Experiment(userEmail) {

    private val paymentPageClosedEvent = "event_payment_page_closed"

    /**
     * Tracks user closing payment page.
     */
    fun trackPaymentPageClosed() {
        track(createEvent(paymentPageClosedEvent))
    }
}
