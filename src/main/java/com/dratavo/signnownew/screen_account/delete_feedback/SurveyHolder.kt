package com.dratavo.signnownew.screen_account.delete_feedback

import com.dratavo.signnownew.network.response.SurveyResponse

/** Keeps the loaded survey in [DeleteFeedbackStore] for the form. */
object SurveyHolder {

    fun save(response: SurveyResponse): SurveyResponse {
        DeleteFeedbackStore.surveyResponse = response
        return response
    }
}
