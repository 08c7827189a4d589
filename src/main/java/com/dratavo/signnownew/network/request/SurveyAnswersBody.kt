/*
 * Survey reply: picked answer ids, plus written texts mapped by key, nullable.
 */
package com.dratavo.signnownew.network.request

import com.google.gson.annotations.SerializedName

data class SurveyAnswersBody(
    @SerializedName("answer_ids") val answerIds: List<String>,
    @SerializedName("texts") val texts: Map<String, String?>
)
