/*
 * Sends fixed-name events for opening the payment page and its proxy screen, using createEvent and
 * track from BasePaymentsExperiment.
 */
package com.dratavo.signnownew.app.ab_tests.experiments

class NativePaymentsExperiment(email: String): BasePaymentsExperiment(email) {

    private val eventPaymentPageOpened = "event_payment_page_opened"
    private val eventPaymentProxyScreenOpened = "event_payment_page_proxy_screen_opened"

    fun trackPaymentScreenOpened() {
        track(createEvent(eventPaymentPageOpened))
    }

    fun trackProxyScreenOpened() {
        track(createEvent(eventPaymentProxyScreenOpened))
    }

    companion object
}
