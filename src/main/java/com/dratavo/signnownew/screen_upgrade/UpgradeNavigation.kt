/*
 * Picks which upgrade screen to show from the user's subscription state and A/B experiment
 * branches, and returns the Intent for the caller to start.
 */
package com.dratavo.signnownew.screen_upgrade

import android.content.Context
import android.content.Intent
import com.dratavo.signnownew.app.ab_tests.AnalyticsTracker
import com.dratavo.signnownew.screen_payment.experiment_with_blocks.UpgradeActivityWithBlocks
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.UpgradeActivityWithTabs
import com.dratavo.signnownew.utils.SubscriptionUtils

fun Context.openUpgradeScreen(): Intent {
    // If the upgrade experiment is missing or not on the "native" branch, this falls back to
    // UpgradeActivity. On "native", the payment layout branch chooses tabs, blocks, or, for any
    // other or absent branch, NewUpgradeActivity.
    fun getExperimentActivityIntent(): Intent {
        return when (AnalyticsTracker.SessionManager.getUpgradeScreenExperiment()?.branchName) {
            "native" -> {
                return when (AnalyticsTracker.SessionManager.getPaymentLayoutExperiment()?.branchName) {
                    "subscription-taps-android" -> Intent(this, UpgradeActivityWithTabs::class.java)
                    "subscription-cards-android" -> Intent(
                        this,
                        UpgradeActivityWithBlocks::class.java
                    )
                    else -> Intent(this, NewUpgradeActivity::class.java)
                }

            }
            else -> Intent(this, UpgradeActivity::class.java)
        }
    }

    // A trial user always gets an experiment screen. Only outside a trial do premium or company
    // users get PremiumAccessActivity. For example, a user with no trial, no premium and no
    // company goes to the experiment screen.
    return if (SubscriptionUtils.isTrialPeriod()) {
        getExperimentActivityIntent()
    } else {
        if (SubscriptionUtils.userHasPremiumAccess() || SubscriptionUtils.userHasCompany()) {
            Intent(this, PremiumAccessActivity::class.java)
        } else {
            getExperimentActivityIntent()
        }
    }
}
