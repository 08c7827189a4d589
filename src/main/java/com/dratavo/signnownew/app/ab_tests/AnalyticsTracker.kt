/*
 * Exposes the session's experiments, held by the top-level SessionManager, through a nested object
 * and companion accessors. Every accessor reads that object at call time, so each returns null
 * until startSession and after endSession.
 */
package com.dratavo.signnownew.app.ab_tests

import com.dratavo.signnownew.app.ab_tests.experiments.ABTestEvent
import com.dratavo.signnownew.app.ab_tests.experiments.DemoGuidesExperiment
import com.dratavo.signnownew.app.ab_tests.experiments.DocInviteEvents
import com.dratavo.signnownew.app.ab_tests.experiments.FolderNewUiExperiment
import com.dratavo.signnownew.app.ab_tests.experiments.NativePaymentsExperiment
import com.dratavo.signnownew.app.ab_tests.experiments.PaymentPageExperiment
import com.dratavo.signnownew.app.ab_tests.SessionManager as Session

/**
 * Entry point to the experiments of the current session (see the top-level SessionManager).
 * Instances are made per user by Koin; the experiments themselves are reached statically.
 */
class AnalyticsTracker(private val userEmail: String = "") {

    /** The session's experiments under the nested name some screens import. */
    object SessionManager {
        /**
         * The nested object's name would shadow the top-level SessionManager here, which is why
         * that one is imported as Session. Each method forwards to it.
         */
        fun getFolderNewUiExperiment() = Session.getFolderNewUiExperiment()
        fun getFolderExperiment() = Session.getFolderExperiment()
        fun getCurrentExperiment() = Session.getCurrentExperiment()
        fun currentExperiment() = Session.currentExperiment()
        fun getAccount() = Session.getAccount()
        fun getNativePaymentsExperiment() = Session.getNativePaymentsExperiment()
        fun getUpgradeScreenExperiment() = Session.getUpgradeScreenExperiment()
        fun getPaymentPageExperiment() = Session.getPaymentPageExperiment()
        fun getPaymentLayoutExperiment() = Session.getPaymentLayoutExperiment()
    }

    companion object {

        /**
         * The top-level object itself, not a copy.
         */
        val sessionManager = Session

        val folderNewUiExperiment: FolderNewUiExperiment?
            get() = Session.folderNewUiExperiment

        val documentInviteEvents: DocInviteEvents?
            get() = Session.docInviteEvents

        val guideEvents: DemoGuidesExperiment?
            get() = Session.guideEvents

        /**
         * paymentScreenTracker and getInstance both give the payment page experiment;
         * subscriptionTracker gives the native payments one.
         */
        val paymentScreenTracker: PaymentPageExperiment?
            get() = Session.getPaymentPageExperiment()

        val subscriptionTracker: NativePaymentsExperiment?
            get() = Session.getNativePaymentsExperiment()

        fun getInstance(): PaymentPageExperiment? = Session.getPaymentPageExperiment()

        /**
         * getExperiment gives the document invite events, and getTracker gives the demo guide
         * experiment.
         */
        fun getExperiment(): DocInviteEvents? = Session.docInviteEvents

        fun getTracker(): DemoGuidesExperiment? = Session.guideEvents

        /**
         * Sends the sign-up A/B event with the given email, which in this build writes it to the
         * log.
         */
        fun trackSignUp(email: String) {
            ABTestEvent(SIGN_UP_EVENT).send(email)
        }

        private const val SIGN_UP_EVENT = "app-sign-up"
    }
}
