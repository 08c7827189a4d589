/*
 * Tracks folder-UI usage events for one user; each method builds an event from a fixed name and
 * passes it to the inherited track. Main-screen opens are counted in AppPreferences, so only the
 * first three produce events.
 */
package com.dratavo.signnownew.app.ab_tests.experiments

import com.dratavo.signnownew.prefs.AppPreferences
import org.koin.core.get

class FolderNewUiExperiment(userEmail: String): Experiment(userEmail = userEmail) {

    private val defPrefs by lazy(LazyThreadSafetyMode.NONE) {get<AppPreferences>()}

    private val filterUsed = "app-filter-used"
    private val searchUsed = "app-search-used"
    private val documentSignedSuccessful = "app-documents-signed"
    private val templateWasCreated = "app-template-created"
    private val documentSentSuccessful = "sending-successful"
    private val folderOpenedFirstTime = "app-folder-entering"
    private val folderOpenedSecondTime = "app-folder-entering-second"
    private val folderOpenedThirdTime = "folder-entering-third"

    override fun getCachedBranch(): String {
        return super.getCachedBranch()
    }

    fun trackDocumentSentEvent() {
        track(createEvent(documentSentSuccessful))
    }

    fun trackDocumentSignedEvent() {
        track(createEvent(documentSignedSuccessful))
    }

    fun trackFilterOpenedEvent() {
        track(createEvent(filterUsed))
    }

    /**
     * Reads the saved count and, for 0, 1 or 2, sends the matching "entering" event and then
     * increments the count. For example, a count of 1 sends the second-time event and moves the
     * count to 2. A count of 3 or more matches no branch, so nothing is sent or updated.
     */
    fun trackMainActivityOpenedEvent() {
        when(defPrefs.getMainScreenOpenedEventCount()) {
            0 -> {
                track(createEvent(folderOpenedFirstTime))
                defPrefs.updateMainScreenOpenedEventCount()
            }
            1 -> {
                track(createEvent(folderOpenedSecondTime))
                defPrefs.updateMainScreenOpenedEventCount()
            }
            2 -> {
                track(createEvent(folderOpenedThirdTime))
                defPrefs.updateMainScreenOpenedEventCount()
            }
        }
    }

    fun trackSearchOpenedEvent() {
        track(createEvent(searchUsed))
    }

    fun trackNewDocumentCreatedEvent() {
        track(createEvent(templateWasCreated))
    }
}
