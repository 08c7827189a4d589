package com.dratavo.signnownew.screen_decline.mvvm

import android.content.Context
import android.content.Intent

object DeclineIntentFactory {
    const val EXTRA_DECLINE_DATA = "decline_data"

    /** Opens the decline screen for the invite [data] names. */
    fun createIntent(context: Context, data: DeclineData): Intent =
        Intent(context, DeclineActivity::class.java).putExtra(EXTRA_DECLINE_DATA, data)
}
