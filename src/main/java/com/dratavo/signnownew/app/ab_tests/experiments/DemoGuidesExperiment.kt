/*
 * Records demo-guide progress for one user's experiment. Each method builds an event from a fixed
 * name with the inherited createEvent and sends it with track. Opening search is the exception: it
 * goes to the folder UI experiment held by AnalyticsTracker, and nothing is recorded when that is
 * null.
 */
package com.dratavo.signnownew.app.ab_tests.experiments

import com.dratavo.signnownew.app.ab_tests.AnalyticsTracker

class DemoGuidesExperiment(userEmail: String): Experiment(userEmail, "") {

    private val guideUploaded = "app-all-documents-uploaded"
    private val guideSigned = "app-documents-signed"
    /**
     * This is the same event name as sendingSuccessful in DocInviteEvents, so both classes report
     * a successful send under one name.
     */
    private val sendingSuccessful = "sending-successful"
    private val guideCreated = "app-all-guides-created"
    private val guideCompleted = "app-all-guides-completed"

    fun trackGuideUploaded() = track(createEvent(guideUploaded))

    fun trackGuideSigned() = track(createEvent(guideSigned))

    fun trackSuccessfulSending() = track(createEvent(sendingSuccessful))

    fun trackGuideCreated() = track(createEvent(guideCreated))

    fun trackGuideCompleted() = track(createEvent(guideCompleted))

    /** Search use is counted by the folder UI experiment. */
    fun trackSearchOpened() = AnalyticsTracker.folderNewUiExperiment?.trackSearchOpenedEvent()

    companion object
}
