/*
 * Builds the intent that opens HistoryActivity, putting the email under the extra key that
 * activity reads, and the activity needs that email non-null.
 */
package com.dratavo.signnownew.screen_history

import android.content.Context
import android.content.Intent

object HistoryIntents {
    fun createIntent(context: Context, userEmail: String?): Intent {
        val intent = Intent(context, HistoryActivity::class.java)
        intent.putExtra("m6ncpi34ynwnko", userEmail)
        return intent
    }
}
