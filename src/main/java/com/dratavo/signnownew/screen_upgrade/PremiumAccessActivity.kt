package com.dratavo.signnownew.screen_upgrade

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dratavo.signnownew.utils.SubscriptionUtils
import com.signnow.android.appliance.R

/** Shown instead of the paywall when the user already has premium access or a company. */
class PremiumAccessActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.premium_access_title_subscription)
        setContentView(TextView(this).apply {
            text = getString(R.string.account_premium_access_message, SubscriptionUtils.getCurrentSubscriptionShortName())
        })
    }
}
