/*
 * Maps a plan type ("business" or "premium") and a term in months (1 or 12) to store product IDs,
 * localized names, period labels, feature lists and fixed monthly prices. String lookups use a
 * Context taken from Koin when the object is first initialized, so Koin must be started before any
 * member is used. For unknown types or terms, the label lookups return empty strings or lists,
 * while prices and product IDs throw NoGoogleProductIdException.
 */
package com.dratavo.signnownew.screen_upgrade

import android.annotation.SuppressLint
import android.content.Context
import com.dratavo.signnownew.screen_upgrade.payment.PaymentPlanFeatureItem
import com.dratavo.signnownew.screen_upgrade.payment.PaymentPriceData
import com.signnow.android.appliance.R
import org.koin.core.KoinComponent
import org.koin.core.get

@SuppressLint("StaticFieldLeak")
object PlanResources : KoinComponent {

    /**
     * Held for the object's whole lifetime, which is the static Context reference that the lint
     * suppression above covers.
     */
    private val context: Context = get()

    private const val BUSINESS_MONTHLY = "business_monthly"
    private const val BUSINESS_ANNUALLY = "business_annually"
    private const val BUSINESS_PREMIUM_MONTHLY = "business_premium_monthly"
    private const val BUSINESS_PREMIUM_ANNUALLY = "business_premium_annually"

    /**
     * Holds exactly the four IDs that getProductId can return.
     */
    val planIds = listOf(
        BUSINESS_PREMIUM_ANNUALLY,
        BUSINESS_MONTHLY,
        BUSINESS_ANNUALLY,
        BUSINESS_PREMIUM_MONTHLY
    )

    fun getPlanName(plan: String): String = when (plan) {
        "business" -> context.getString(R.string.plans_business_name)
        "premium" -> context.getString(R.string.plans_premium_name)
        else -> ""
    }

    fun getShortPlanName(plan: String): String = when (plan) {
        "business" -> context.getString(R.string.plans_business_name)
        "premium" -> context.getString(R.string.plans_premium_name_short)
        else -> ""
    }

    fun isPremiumPlan(plan: String): Boolean = when (plan) {
        "premium" -> true
        else -> false
    }

    fun getFeatures(plan: String): List<PaymentPlanFeatureItem> = when (plan) {
        "business" -> context.resources.getStringArray(R.array.plan_business_features)
            .toList()
            .map { PaymentPlanFeatureItem(it) }
        "premium" -> context.resources.getStringArray(R.array.plan_premium_features)
            .toList()
            .map {
                // A feature is flagged as best value only when its array text exactly equals the
                // web-app features string.
                PaymentPlanFeatureItem(
                    name = it,
                    isBestValue = it == context.getString(
                        R.string.feature_web_app_features
                    )
                )
            }
        else -> emptyList()
    }

    /**
     * Prices are per month even for the annual term, so a 12-month business plan yields 7.99.
     */
    fun getPlanPrice(plan: String, term: Int): PaymentPriceData = when (plan) {
        "business" -> when (term) {
            1 -> PaymentPriceData(monthlyPrice = 19.99f)
            12 -> PaymentPriceData(monthlyPrice = 7.99f)
            else -> throw NoGoogleProductIdException()
        }
        "premium" -> when (term) {
            1 -> PaymentPriceData(monthlyPrice = 29.99f)
            12 -> PaymentPriceData(monthlyPrice = 14.99f)
            else -> throw NoGoogleProductIdException()
        }
        else -> throw NoGoogleProductIdException()
    }

    fun getPeriodName(term: Int): String = when (term) {
        1 -> context.getString(R.string.activity_upgrade_monthly)
        12 -> context.getString(R.string.activity_upgrade_annually)
        else -> ""
    }

    /**
     * Premium maps to the business_premium IDs, not to a premium prefix.
     */
    fun getProductId(plan: String, term: Int): String = when (plan) {
        "business" -> when (term) {
            1 -> BUSINESS_MONTHLY
            12 -> BUSINESS_ANNUALLY
            else -> throw NoGoogleProductIdException()
        }
        "premium" -> when (term) {
            1 -> BUSINESS_PREMIUM_MONTHLY
            12 -> BUSINESS_PREMIUM_ANNUALLY
            else -> throw NoGoogleProductIdException()
        }
        else -> throw NoGoogleProductIdException()
    }
}
