/*
 * Holds a mutable checked flag as one kind of feedback input.
 */
package com.dratavo.signnownew.screen_account.delete_feedback

class CheckboxAnswer(var checked: Boolean) : FeedbackInput
