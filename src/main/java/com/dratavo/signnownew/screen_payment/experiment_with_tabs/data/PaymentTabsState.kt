package com.dratavo.signnownew.screen_payment.experiment_with_tabs.data

import android.content.Context
import com.dratavo.signnownew.screen_upgrade.PaywallProvider
import com.dratavo.signnownew.utils.DateUtils
import com.dratavo.signnownew.utils.SubscriptionUtils

/** What the payment tabs know of the user's current subscription. */
class PaymentTabsState(val context: Context) {

    private val paywallProvider = PaywallProvider()

    /**
     * The expiry date of the user's active plan when [productId] is that plan, otherwise null.
     */
    fun getActivePlanExpires(productId: String): String? {
        if (paywallProvider.getActivePaywall()?.productId != productId) return null
        return SubscriptionUtils.getActiveSubscription()?.expired?.let { DateUtils.DateFormatter.formatDayMonthYear(it.toLong()) }
    }
}
