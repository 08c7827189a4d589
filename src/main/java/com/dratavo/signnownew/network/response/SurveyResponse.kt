package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

/**
 * A survey (GET surveys/{formId}/questions): its questions, the entry one has default 1. An option
 * of type "question" leads to the question next_question_id, "checkbox" and "text" are answers
 * sent together, any other type is an answer sent at once.
 */
data class SurveyResponse(@SerializedName("data") val data: List<SurveyQuestion?>?) {

    data class SurveyQuestion(
        @SerializedName("id") val id: String,
        @SerializedName("default") val default: Int,
        @SerializedName("title") val title: String?,
        @SerializedName("options") val options: List<SurveyOption>?
    ) {
        fun toLocalObject(): FeedbackDataLocal = FeedbackDataLocal(
            id,
            title,
            default,
            options.orEmpty().map {
                when (it.type) {
                    TYPE_QUESTION -> Question(it.id, it.name, it.nextQuestionId)
                    TYPE_CHECKBOX -> AnswerOptionCheckbox(it.id, it.name)
                    TYPE_TEXT -> AnswerOptionText(it.id, it.name)
                    else -> AnswerOption(it.id, it.name)
                }
            }
        )
    }

    data class SurveyOption(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String?,
        @SerializedName("type") val type: String?,
        @SerializedName("next_question_id") val nextQuestionId: String?
    )

    companion object {
        const val TYPE_QUESTION = "question"
        const val TYPE_CHECKBOX = "checkbox"
        const val TYPE_TEXT = "text"
    }
}
