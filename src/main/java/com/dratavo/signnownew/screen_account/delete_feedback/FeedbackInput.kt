/*
 * Marker interface with no members, shared by checkbox and text answers.
 */
package com.dratavo.signnownew.screen_account.delete_feedback

interface FeedbackInput
