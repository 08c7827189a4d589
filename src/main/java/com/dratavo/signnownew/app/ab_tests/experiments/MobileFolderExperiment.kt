/*
 * Sends one fixed-name event when the user enters the mobile folder.
 */
package com.dratavo.signnownew.app.ab_tests.experiments

class MobileFolderExperiment(userEmail: String) : Experiment(userEmail = userEmail) {

    private val mobileFolderEvent = "sn-entering-mobile-folder"

    fun trackMobileFolderEntered() {
        track(createEvent(mobileFolderEvent))
    }
}
