/*
 * Converts Play SKU details into the app's PlanDetails for display.
 */
package com.dratavo.signnownew.screen_upgrade

import com.android.billingclient.api.SkuDetails
import kotlin.math.ceil

object SkuMapper {
    fun toSubscriptionItem(
        skuDetails: SkuDetails
    ): PlanDetails {
        val isYearly = skuDetails.subscriptionPeriod == "P1Y"
        // A period of "P1Y" gives 12 and any other period gives 1, so a yearly plan gets 12 and a
        // monthly plan gets 1.
        val monthsRatio = 1.takeIf { isYearly.not() } ?: 12
        return PlanDetails(
            googleProductId = skuDetails.sku,
            googleProductTitle = skuDetails.title,
            monthsRatio = monthsRatio,
            monthlyFee = ceil(skuDetails.priceAmountMicros / 1E06 / 12.0).toInt(),
            currencyCode = skuDetails.priceCurrencyCode,
            organizations = 0 + (2.takeIf { !skuDetails.sku.contains("business_premium") } ?: 1) + monthsRatio
        )
    }
}
