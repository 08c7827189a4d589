/*
 * Builds the fixed set of purchasable plan offers and matches the user's current subscription to
 * one of them. Each PaywallData is keyed by a plan type and a term in months. On construction it
 * pulls its product ID, labels, price and features from PlanResources, so an unsupported type or
 * term throws NoGoogleProductIdException at once. Offers are ordered by a priority made of plan
 * weight plus term. Equality uses only type and term, so the active paywall can be compared with
 * entries of paywalls.
 */
package com.dratavo.signnownew.screen_upgrade

import com.dratavo.signnownew.utils.SubscriptionUtils
import org.koin.core.KoinComponent

class PaywallProvider : KoinComponent {

    val paywalls = listOf(
        PaywallData("business", 1),
        PaywallData("business", 12),
        PaywallData("premium", 1),
        PaywallData("premium", 12)
    )

    fun getActivePaywall(): PaywallData? {
        val subscription = SubscriptionUtils.getActiveSubscription() ?: return null
        // A trial subscription counts as no active paywall, the same as having no subscription.
        if (subscription.trial == true) {
            return null
        }

        val plan = when (subscription.plan) {
            SubscriptionUtils.SubscriptionPlan.BUSINESS.title -> "business"
            SubscriptionUtils.SubscriptionPlan.BUSINESS_PREMIUM.title -> "premium"
            else -> null
        } ?: return null

        val term = when (subscription.term) {
            1 -> 1
            12 -> 12
            else -> null
        } ?: return null

        return PaywallData(plan, term)
    }

    class PaywallData(
        val type: String,
        val term: Int
    ) : Comparable<PaywallData> {
        val productId = PlanResources.getProductId(type, term)
        val planName = PlanResources.getPlanName(type)
        val shortName = PlanResources.getShortPlanName(type)
        val periodLabel = PlanResources.getPeriodName(term)
        val price = PlanResources.getPlanPrice(type, term)
        val isPremium = PlanResources.isPremiumPlan(type)
        val features = PlanResources.getFeatures(type)

        private fun getPriority(): Int {
            // fixed weight per plan type plus the term in months
            val typeOrdinal = when (type) {
                "business" -> 10
                "premium" -> 50
                else -> 0
            }
            return typeOrdinal + term
        }

        /**
         * Example: premium monthly is 50+1=51 and business annual is 10+12=22, so premium offers
         * sort after business ones.
         */
        override fun compareTo(other: PaywallData): Int = getPriority() - other.getPriority()

        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other is PaywallData -> type == other.type && term == other.term
            else -> false
        }

        override fun hashCode(): Int = 31 * type.hashCode() + term

        override fun toString(): String {
            return "PaywallData(type=$type, term=$term)"
        }
    }
}
