package com.dratavo.signnownew.screen_account.delete_feedback

/**
 * A row of the feedback form: the survey's questions and answer options (network.response), the
 * header and the send button.
 */
interface FeedbackItem

class HeaderFeedbackItem(val text: String) : FeedbackItem

/** The send button; checked is whether it is enabled. */
class SendFeedbackItem(var checked: Boolean) : FeedbackItem
