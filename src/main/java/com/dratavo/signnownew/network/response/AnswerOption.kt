package com.dratavo.signnownew.network.response

import com.dratavo.signnownew.screen_account.delete_feedback.FeedbackItem
import java.io.Serializable

/** A survey answer; the plain one is sent as soon as it is chosen. */
open class AnswerOption(val id: String, val name: String?) : FeedbackItem, Serializable
