/*
 * Holds the fetched survey in process-wide memory so the feedback activity can reuse it, and
 * builds that activity's launch intent.
 */
package com.dratavo.signnownew.screen_account.delete_feedback

import android.content.Context
import android.content.Intent
import com.dratavo.signnownew.network.response.SurveyResponse

object DeleteFeedbackStore {

    var surveyResponse: SurveyResponse? = null

    fun createIntent(context: Context): Intent {
        return Intent(context, DeleteFeedbackActivity::class.java)
    }
}
