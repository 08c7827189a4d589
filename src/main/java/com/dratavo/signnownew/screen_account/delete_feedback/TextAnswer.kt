/*
 * Wraps an immutable text string as another kind of feedback input.
 */
package com.dratavo.signnownew.screen_account.delete_feedback

class TextAnswer(val text: String) : FeedbackInput
