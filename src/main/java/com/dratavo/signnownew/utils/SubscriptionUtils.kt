/*
 * Answers subscription and upload-limit questions about the current user from the UserLocal that
 * Koin provides, fetched again on each access. getActiveSubscription picks the newest unexpired
 * subscription, and the plan name, status, payment plan, trial and highest-plan checks all build
 * on it. isUserSubscribed combines it with company membership and non-trial premium access.
 * uploadAvailable adds the user's trashed-document count, read through DocumentsStorage. Expiry
 * fields are seconds and are compared against the current time in milliseconds through
 * DateUtils.isBefore.
 */
package com.dratavo.signnownew.utils

import com.dratavo.signnownew.Features
import com.dratavo.signnownew.data.DeviceIdProvider
import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.network.response.Subscription
import com.dratavo.signnownew.network.response.user.Company
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.signnow.android.appliance.R
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

object SubscriptionUtils : KoinComponent {

    /**
     * Koin resolves this lazily on first use.
     */
    private val documentsStorage: DocumentsStorage by inject()

    /**
     * The getter asks Koin on every access, so each read sees the UserLocal that Koin currently
     * provides.
     */
    private val userLocal: UserLocal
        get() = get()

    /**
     * Falls back to the none string both when nothing is active and when the plan maps to None.
     */
    fun getCurrentSubscriptionShortName(): String {
        val sub = getActiveSubscription()
        return if (sub == null) {
            ResourceUtils.getString(R.string.none)
        } else if (getSubscriptionName(sub) == "Business") {
            ResourceUtils.getString(R.string.plans_business_name)
        } else if (getSubscriptionName(sub) == "Business Premium") {
            ResourceUtils.getString(R.string.plans_premium_name_short)
        } else {
            ResourceUtils.getString(R.string.none)
        }
    }

    fun getPaymentPlan(): String? = getActiveSubscription()?.plan

    fun isHighestPlanPurchased(): Boolean {
        val subscription = getActiveSubscription()
        // Requires both a 12-month term and the premium plan title.
        return subscription != null && subscription.term == 12 &&
            subscription.plan == SubscriptionPlan.BUSINESS_PREMIUM.title
    }

    fun isTrialPeriod(): Boolean {
        return (getActiveSubscription()?.trial == true) || userLocal.premiumAccess?.trial == true
    }

    fun getSubscriptionStatus(): Int {
        val subscription = getActiveSubscription()
        return if (subscription == null) {
            -1
        } else {
            // The expired value is in seconds; once the current millisecond time reaches expired
            // times 1000, the expired code is returned.
            if (subscription.expired != null
                && !DateUtils.isBefore(System.currentTimeMillis(), subscription.expired.toLong())
            ) {
                2452 // expired
            } else {
                2453 // active
            }
        }
    }

    fun isUserSubscribed(): Boolean = userHasCompany() || userHasActiveSubscription() || userHasPremiumAccess()

    /**
     * Sorts newest first by created, then takes the first entry with no expiry or an expiry still
     * ahead; for example, entries created at 200 (already expired) and 100 (no expiry) yield the
     * one created at 100.
     */
    fun getActiveSubscription(): Subscription? {
        userLocal.run {
            if (subscriptions.isEmpty()) {
                return null
            }

            return subscriptions
                .asSequence()
                .sortedByDescending { it.created }
                .firstOrNull { it.expired == null || DateUtils.isBefore(System.currentTimeMillis(), it.expired.toLong()) }
        }
    }

    fun uploadAvailable(): Boolean {
        return try {
            // blockingFirst blocks the calling thread until the trashed list arrives; with a limit
            // of 3, one trashed and two monthly documents, 3 > 3 is false, so uploads are refused
            // unless the user is subscribed.
            val isUploadNotLimited = documentsStorage.getTrashedDocuments(userLocal.userId)
                .toObservable()
                .map { docs -> userLocal.uploadLimit > (docs.size + userLocal.monthlyDocumentCount) || isUserSubscribed() }
                .blockingFirst()

            return isUploadNotLimited
        } catch (e: Exception) {
            true
        }
    }

    fun userHasCompany(): Boolean = companiesExists(userLocal.companies)

    fun userHasPremiumAccess(): Boolean {
        // Trial premium access never counts here; a missing expiredAt becomes 0, which is never
        // ahead of now, so the result is false.
        return userLocal.premiumAccess?.takeIf { userLocal.premiumAccess?.trial != true }?.let {
            val isNotExpired = DateUtils.isBefore(
                System.currentTimeMillis(),
                userLocal.premiumAccess?.subscription?.expiredAt?.toLong() ?: 0L
            )

            isNotExpired
        } ?: false
    }

    private fun companiesExists(companies: List<Company>): Boolean = companies.isNotEmpty()

    fun getSubscriptionName(subscription: Subscription): String {
        val subscriptionPlan = subscription.plan
        // Maps the basic plan title to Business and the premium title to Business Premium; any
        // other plan gives None.
        return if (subscriptionPlan == SubscriptionPlan.BUSINESS.title) {
            "Business"
        } else if (subscriptionPlan == SubscriptionPlan.BUSINESS_PREMIUM.title) {
            "Business Premium"
        } else {
            "None"
        }
    }

    /**
     * Checks if the current available user subscription is matched/compatible
     * with the feature priority.
     */
    fun isFeatureAvailable(feature: Features) =
        userHasCompany() ||
        userHasPremiumAccess() ||
        (SubscriptionPlan.fromTitle(getPaymentPlan()).priority - feature.subscriptionAvailabilityPlan.priority) >= 0

    private fun userHasActiveSubscription(): Boolean = getActiveSubscription() != null

    /**
     * A higher priority means a higher plan; isFeatureAvailable subtracts priorities, so a plan
     * unlocks features at its own level or below.
     */
    enum class SubscriptionPlan(val title: String, val priority: Int) {
        NONE("", 0),
        BUSINESS("basic", 10),
        BUSINESS_PREMIUM("premium", 20);

        companion object {
            fun fromTitle(planTitle: String?): SubscriptionPlan {
                // Titles that match no entry, including null, resolve to NONE.
                return values().firstOrNull { it.title == planTitle } ?: NONE
            }
        }
    }
}
