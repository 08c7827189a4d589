package com.dratavo.signnownew.app.ab_tests

import com.dratavo.signnownew.app.ab_tests.experiments.ABTestEvent
import com.dratavo.signnownew.app.ab_tests.experiments.DemoGuidesExperiment
import com.dratavo.signnownew.app.ab_tests.experiments.DocInviteEvents
import com.dratavo.signnownew.app.ab_tests.experiments.FolderNewUiExperiment
import com.dratavo.signnownew.app.ab_tests.experiments.NativePaymentsExperiment
import com.dratavo.signnownew.app.ab_tests.experiments.PaymentPageExperiment

/**
 * Entry point to the experiments of the current session (see SessionManager).
 */
object AnalyticsTracker {

    val SessionManager = com.dratavo.signnownew.app.ab_tests.SessionManager

    val sessionManager = com.dratavo.signnownew.app.ab_tests.SessionManager

    val folderNewUiExperiment: FolderNewUiExperiment?
        get() = SessionManager.folderNewUiExperiment

    val documentInviteEvents: DocInviteEvents?
        get() = SessionManager.docInviteEvents

    val guideEvents: DemoGuidesExperiment?
        get() = SessionManager.guideEvents

    val paymentScreenTracker: PaymentPageExperiment?
        get() = SessionManager.getPaymentPageExperiment()

    val subscriptionTracker: NativePaymentsExperiment?
        get() = SessionManager.getNativePaymentsExperiment()

    fun getInstance(): PaymentPageExperiment? = SessionManager.getPaymentPageExperiment()

    fun getExperiment(): DocInviteEvents? = SessionManager.docInviteEvents

    fun getTracker(): DemoGuidesExperiment? = SessionManager.guideEvents

    fun trackSignUp(email: String) {
        ABTestEvent(SIGN_UP_EVENT).send(email)
    }

    private const val SIGN_UP_EVENT = "app-sign-up"
}
