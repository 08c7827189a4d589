package com.dratavo.signnownew.screen_account.rate_us.mvvm

import android.content.Context
import android.content.Intent

/**
 * Helper providing creation of [Intent]'s for [RateUsFeedbackActivityMVVM].
 */
object RateUsIntentFactory {

    /**
     * Create [Intent] for the [RateUsFeedbackActivityMVVM].
     */
    fun createIntent(
        context: Context,
        rating: Float
    ): Intent {
        return Intent(
            context,
            RateUsFeedbackActivityMVVM::class.java
        ).apply {
            // The key must match the "RATING_KEY" read with getFloatExtra; a non-Float value here
            // would be read back as the -1 default.
            putExtra("RATING_KEY", rating)
        }
    }
}
