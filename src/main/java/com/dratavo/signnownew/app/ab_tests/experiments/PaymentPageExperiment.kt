/*
 * Sends fixed-name events when the payment page is opened, loaded and closed. It passes an empty
 * guestId, so createEvent never adds a guest_id attribute.
 */
package com.dratavo.signnownew.app.ab_tests.experiments

class PaymentPageExperiment(userEmail: String): Experiment(userEmail, "") {

    private val eventPaymentPageOpened = "event_payment_page_opened"
    private val eventPaymentPageLoaded = "event_payment_page_loaded"
    private val eventPaymentPageClosed = "event_payment_page_closed"

    fun trackPaymentPageClosed() {
        track(createEvent(eventPaymentPageClosed))
    }

    fun trackPaymentPageLoaded() {
        track(createEvent(eventPaymentPageLoaded))
    }

    fun trackPaymentPageOpened() {
        track(createEvent(eventPaymentPageOpened))
    }
}
