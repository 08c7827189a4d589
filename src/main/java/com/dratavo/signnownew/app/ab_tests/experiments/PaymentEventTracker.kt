/*
 * Maps a paywall's plan type and term to a purchase event name and sends it with the user's
 * primary email, calling ABTestEvent.send directly rather than going through Experiment.track.
 * Both methods first check a config flag and return after logging if tracking is off. They share
 * the same type and term table and differ only in the initiation or completed name prefix.
 */
package com.dratavo.signnownew.app.ab_tests.experiments

import android.annotation.SuppressLint
import common.logging.base.analytics.logger.AnalyticsLogger
import com.dratavo.signnownew.app.AppConfig
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.screen_upgrade.PaywallProvider.PaywallData

class PaymentEventTracker(
        private val user: UserLocal,
        private val config: AppConfig) {

    private val tag = PaymentEventTracker::class.java.toString()

    @SuppressLint("CheckResult")
    fun trackPaymentInitiated(paywallData: PaywallData) {

        // The flag is read on every call, so a change in AppConfig takes effect without a new
        // tracker.
        if (!config.isTrackAbTowerPaymentEvents()) {
            AnalyticsLogger.log(tag, "payment event tracking is disabled in config")
            return
        }

        // Only "business" or "premium" with term 1 or 12 have events; for example, type "premium"
        // with term 12 gives the premium annually name. Any other combination, such as term 6,
        // throws IllegalStateException, which propagates to the caller.
        val event = when {
            paywallData.type == "business" && paywallData.term == 1 -> {
                "event_purchase_initiation_business_monthly"
            }
            paywallData.type == "business" && paywallData.term == 12 -> {
                "event_purchase_initiation_business_annually"
            }
            paywallData.type == "premium" && paywallData.term == 1 -> {
                "event_purchase_initiation_business_premium_monthly"
            }
            paywallData.type == "premium" && paywallData.term == 12 -> {
                "event_purchase_initiation_business_premium_annually"
            }
            else -> throw IllegalStateException("Event for payment $paywallData data not found")
        }

        val userEmail = user.primaryEmail
        ABTestEvent(event).send(userEmail)
    }

    @SuppressLint("CheckResult")
    fun trackPaymentCompleted(paywallData: PaywallData) {

        if (!config.isTrackAbTowerPaymentEvents()) {
            AnalyticsLogger.log(tag, "payment event tracking is disabled in config")
            return
        }

        // Uses the same table as trackPaymentInitiated but with completed names; an unmatched type
        // or term throws in the same way.
        val event = when {
            paywallData.type == "business" && paywallData.term == 1 -> {
                "event_purchase_completed_business_monthly"
            }
            paywallData.type == "business" && paywallData.term == 12 -> {
                "event_purchase_completed_business_annually"
            }
            paywallData.type == "premium" && paywallData.term == 1 -> {
                "event_purchase_completed_business_premium_monthly"
            }
            paywallData.type == "premium" && paywallData.term == 12 -> {
                "event_purchase_completed_business_premium_annually"
            }
            else -> throw IllegalStateException("Event for payment $paywallData data not found")
        }

        val userEmail = user.primaryEmail
        ABTestEvent(event).send(userEmail)
    }
}
