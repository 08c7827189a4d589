package com.dratavo.signnownew.network.response

import com.dratavo.signnownew.screen_account.delete_feedback.FeedbackItem
import java.io.Serializable

/** A survey option that leads to another question. */
class Question(val id: String, val name: String?, val nextQuestionId: String?) : FeedbackItem, Serializable
