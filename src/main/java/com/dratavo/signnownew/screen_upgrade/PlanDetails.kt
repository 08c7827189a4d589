package com.dratavo.signnownew.screen_upgrade

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.util.Currency

/**
 * A subscription plan as the billing client sells it (see SkuMapper); isCurrent marks the plan
 * the user holds on this device.
 */
@Parcelize
data class PlanDetails(
    val googleProductId: String,
    val googleProductTitle: String,
    val monthsRatio: Int,
    val monthlyFee: Int,
    val currencyCode: String,
    val organizations: Int,
    val isCurrent: Boolean = false
) : Parcelable {

    val id: String get() = googleProductId
    val sku: String get() = googleProductId
    val productId: String get() = googleProductId

    val isAnnual: Boolean get() = monthsRatio == 12
    val isActive: Boolean get() = isCurrent

    /** The plan already held can't be bought again. */
    val isDisabled: Boolean get() = isCurrent

    val amount: Int get() = monthlyFee
    val pricePerMonth: Int get() = monthlyFee

    /** The price of one term: the monthly fee times the months it covers. */
    val price: String get() = "${Currency.getInstance(currencyCode).symbol}${monthlyFee * monthsRatio}"
    val formattedPrice: String get() = price

    fun withCurrentSubscription(isCurrent: Boolean) = copy(isCurrent = isCurrent)
}
