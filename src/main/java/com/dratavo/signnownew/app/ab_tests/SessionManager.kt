/*
 * Holds the signed-in user's experiment objects in fields that only startSession and endSession
 * change, both synchronized on this object. startSession builds all six for one email and starts
 * branch loading for four of them; endSession nulls them all. The many getters give the same
 * folder or payment experiment under the names different callers use.
 */
package com.dratavo.signnownew.app.ab_tests

import com.dratavo.signnownew.app.ab_tests.experiments.DemoGuidesExperiment
import com.dratavo.signnownew.app.ab_tests.experiments.DocInviteEvents
import com.dratavo.signnownew.app.ab_tests.experiments.DocumentEvents
import com.dratavo.signnownew.app.ab_tests.experiments.Experiment
import com.dratavo.signnownew.app.ab_tests.experiments.FolderNewUiExperiment
import com.dratavo.signnownew.app.ab_tests.experiments.NativePaymentsExperiment
import com.dratavo.signnownew.app.ab_tests.experiments.PaymentPageExperiment
import common.logging.base.analytics.logger.AnalyticsLogger

/**
 * The A/B test experiments of the signed-in user. startSession creates them for the user's email
 * and loads each branch (kept in the experiment); endSession drops them, so without a session
 * every getter gives null.
 */
object SessionManager {

    /**
     * Readable everywhere, but written only by the two session calls.
     */
    var documentEvents: DocumentEvents? = null
        private set
    var docInviteEvents: DocInviteEvents? = null
        private set
    var guideEvents: DemoGuidesExperiment? = null
        private set
    var folderNewUiExperiment: FolderNewUiExperiment? = null
        private set
    private var nativePaymentsExperiment: NativePaymentsExperiment? = null
    private var paymentPageExperiment: PaymentPageExperiment? = null

    /**
     * Calling it again replaces every experiment; loads already started keep running on the old
     * objects.
     */
    @Synchronized
    fun startSession(userEmail: String) {
        documentEvents = DocumentEvents(userEmail)
        docInviteEvents = DocInviteEvents(userEmail)
        guideEvents = DemoGuidesExperiment(userEmail)
        folderNewUiExperiment = FolderNewUiExperiment(userEmail)
        nativePaymentsExperiment = NativePaymentsExperiment(userEmail)
        paymentPageExperiment = PaymentPageExperiment(userEmail)
        // Only the invite, folder, native payments and payment page experiments load a branch;
        // document events and demo guides do not. A failed load is logged under TAG and the
        // session still starts, and the subscriptions are not kept.
        listOfNotNull<Experiment>(docInviteEvents, folderNewUiExperiment, nativePaymentsExperiment, paymentPageExperiment)
            .forEach { experiment ->
                experiment.loadBranch().subscribe({}, { AnalyticsLogger.logError(TAG, it.message.toString()) })
            }
    }

    @Synchronized
    fun endSession() {
        documentEvents = null
        docInviteEvents = null
        guideEvents = null
        folderNewUiExperiment = null
        nativePaymentsExperiment = null
        paymentPageExperiment = null
    }

    /**
     * Renamed on the JVM because this function and the folderNewUiExperiment property getter would
     * both be getFolderNewUiExperiment().
     */
    @JvmName("folderNewUiExperimentOrNull")
    fun getFolderNewUiExperiment(): FolderNewUiExperiment? = folderNewUiExperiment

    /** The folder UI experiment also decides the main screen, chips and popups. */
    fun getFolderExperiment(): FolderNewUiExperiment? = folderNewUiExperiment

    /**
     * This getter and the next four all return the same folder experiment.
     */
    fun getCurrentExperiment(): FolderNewUiExperiment? = folderNewUiExperiment

    fun currentExperiment(): FolderNewUiExperiment? = folderNewUiExperiment

    fun getCurrentBranch(): FolderNewUiExperiment? = folderNewUiExperiment

    fun getCurrentTest(): FolderNewUiExperiment? = folderNewUiExperiment

    fun getAccount(): FolderNewUiExperiment? = folderNewUiExperiment

    fun getNativePaymentsExperiment(): NativePaymentsExperiment? = nativePaymentsExperiment

    /** Its branch tells whether the upgrade screen is the native one. */
    fun getUpgradeScreenExperiment(): NativePaymentsExperiment? = nativePaymentsExperiment

    fun getPaymentPageExperiment(): PaymentPageExperiment? = paymentPageExperiment

    fun getPaymentLayoutExperiment(): PaymentPageExperiment? = paymentPageExperiment

    private const val TAG = "SessionManager"
}
