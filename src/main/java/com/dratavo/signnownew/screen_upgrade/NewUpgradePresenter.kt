/*
 * Drives the upgrade screen by running purchase setup once the view attaches. It matches product
 * IDs against the paywalls from PaywallProvider to send A/B payment events, and it formats the
 * renewal date of an active subscription.
 */
package com.dratavo.signnownew.screen_upgrade

import com.dratavo.signnownew.app.ab_tests.experiments.SubscriptionABEvents
import com.dratavo.signnownew.utils.DateUtils
import com.dratavo.signnownew.utils.SubscriptionUtils
import org.koin.core.get
import org.koin.core.inject

class NewUpgradePresenter : BasePresenterWithPurchasePossibility<NewUpgradeView>() {

    private val paywallProvider: PaywallProvider = get()

    private val subscriptionEvents: SubscriptionABEvents by inject()

    override fun onStartPurchase(googleProductId: String) {
        // A product ID with no matching paywall sends no event.
        paywallProvider.paywalls.firstOrNull { it.productId == googleProductId }?.let { paywallData ->
            subscriptionEvents.trackPaymentInitiated(paywallData)
        }
    }

    override fun onSuccessPurchase(googleProductId: String) {
        paywallProvider.paywalls.firstOrNull { it.productId == googleProductId }?.let { paywallData ->
            subscriptionEvents.trackPaymentCompleted(paywallData)
        }

        // Success is shown even when no paywall matched the product ID.
        view?.showPurchaseSuccess(googleProductId)
    }

    override fun onCanceledPurchase() {}

    override fun onViewAttached() {
        super.onViewAttached()
        // The superclass attach runs first, then purchase setup.
        setup()
    }

    fun getActivePaywall() = paywallProvider.getActivePaywall()

    fun getPaywalls() = paywallProvider.paywalls

    /**
     * Null when the user isn't subscribed or the active subscription has no expiry; the expiry is
     * converted to Long and formatted as day, month and year.
     */
    fun getRenewalDate(): String? = if (SubscriptionUtils.isUserSubscribed()) {
        SubscriptionUtils.getActiveSubscription()?.expired?.let { DateUtils.DateFormatter.formatDayMonthYear(it.toLong()) }
    } else null
}
