/*
 * Records the steps of one user's document-invite flow: opened, fields added or edited, closed
 * without sending, and sent successfully. Each method builds an event from a fixed name with the
 * inherited createEvent and passes it to track.
 */
package com.dratavo.signnownew.app.ab_tests.experiments

import android.annotation.SuppressLint

@SuppressLint("CheckResult")
class DocInviteEvents(userEmail: String): Experiment(userEmail, "") {

    private val docInviteOpened = "doc-invite-opened"
    private val addEditFields = "add-edit-fields"
    private val closingNoSending = "closing-no-sending"
    private val sendingSuccessful = "sending-successful"

    fun trackDocInviteOpened(): Unit = track(createEvent(docInviteOpened))

    fun trackAddEditFields(): Unit = track(createEvent(addEditFields))

    fun trackClosingNoSending(): Unit = track(createEvent(closingNoSending))

    fun trackSendingSuccessful(): Unit = track(createEvent(sendingSuccessful))
}
