package com.dratavo.signnownew.screen_invite_signers.updated

import android.content.Context
import android.content.Intent
import com.dratavo.signnownew.app.ab_tests.AnalyticsTracker
import com.dratavo.signnownew.screen_invite_signers.experiment.mvvm.NewInviteSignersActivity

object InviteSignersIntents {

    /**
     * Builds the intent for the invite signers screen. The old activity is used when the user
     * is in the "original" experiment branch, otherwise the new one.
     *
     * @param context context used to build the intent
     * @param documentId id passed to the screen
     * @return intent for the new or the old activity
     */
    fun buildIntent(context: Context, documentId: String): Intent {
        // A null experiment, or any branch other than "original", opens the new activity.
        val intent = if (AnalyticsTracker.getExperiment()?.branchName == "original") {
            Intent(context, InviteSignersActivity::class.java)
        } else {
            Intent(context, NewInviteSignersActivity::class.java)
        }
        // Both activities must read the document id under this exact extra key, or they receive
        // nothing.
        intent.putExtra("872938utjdjbjs", documentId)
        return intent
    }
}
