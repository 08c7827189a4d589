/*
 * Builds an explicit intent that opens DeleteAccountFeedbackContactSupportActivity, which the
 * feedback screen launches after sending.
 */
package com.dratavo.signnownew.screen_account.delete_feedback

import android.content.Context
import android.content.Intent

object ContactSupportIntents {

    fun createIntent(context: Context): Intent {
        return Intent(context, DeleteAccountFeedbackContactSupportActivity::class.java)
    }
}
