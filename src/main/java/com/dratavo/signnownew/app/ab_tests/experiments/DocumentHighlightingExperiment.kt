/*
 * Records when a waiting-for-me document is opened and when it is signed. Each method builds an
 * event from a fixed name and sends it with track.
 */
package com.dratavo.signnownew.app.ab_tests.experiments

class DocumentHighlightingExperiment internal constructor(
        userEmail: String
): Experiment(userEmail, "") {

    private val allWaitingForMeOpened = "all-waiting-for-me-opened"
    private val allWaitingForMeSigned = "all-waiting-for-me-signed"

    fun trackEventWaitingForMeDocOpened() = track(createEvent(allWaitingForMeOpened))

    fun trackEventWaitingForMeDocSigned() = track(createEvent(allWaitingForMeSigned))

    companion object
}
