/*
 * Analytics event naming the settings item the user touched, with the accepted keys kept as
 * companion constants. Callers pass one of these strings as itemClicked, and because this is a
 * data class, two events built from equal strings compare equal.
 */
package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase

data class SettingsEvent(val itemClicked: String) : AnalyticsEventBase {
    companion object {
        /**
         * These are plain vals, not const, so Java callers reach them through the companion
         * instance rather than as static fields.
         */
        val saveSignature: String = "SAVE_SIGNATURE"
        val emailViaSignNow: String = "EMAIL_VIA_SIGNNOW"
        val docImport: String = "DOC_IMPORT"
        val bwDocImport: String = "BW_DOC_IMPORT"
        val backToOptionsFromDocumentImport: String = "BACK_TO_OPTIONS_FROM_DOCUMENT_INPORT"
        val signingSession: String = "SIGNING_SESSION"
        val longFormDate: String = "LONG_FORM_DATE"
        val focusNextField: String = "FOCUS_NEXT_FIELD"
        val autoFillFields: String = "AUTO_FILL_FIELDS"
        val backToOptionsFromSigningSessions: String = "BACK_TO_OPTIONS_FROM_SIGNING_SESSIONS"
        val pushNotif: String = "PUSH_NOTIF"
        val signingInvitation: String = "SIGNING_INVITATION"
        val backToOptionsFromPushNotifications: String = "BACK_TO_OPTIONS_FROM_PUSH_NOTIFICATIONS"
        val security: String = "SECURITY"
        val clearDataOnLogout: String = "CLEAR_DATA_ON_LOGOUT"
        val backToOptionsFromSecurity: String = "BACK_TO_OPTIONS_FROM_SECURITY"
        val requireAuth: String = "REQUER_AUTH"
        val backToOptionsFromRequireAuth: String = "BACK_TO_OPTIONS_FROM_REQUIRE_AUTH"
        val pushNotifToggle: String = "PUSH_NOTIF_TOGGLE"

        // The same keys under the names the settings screens send them by.
        val EMAIL_VIA_SIGNNOW: String = emailViaSignNow
        /**
         * These aliases copy values from the properties above and must stay below them, since
         * companion properties are initialised in declaration order.
         */
        val LONG_FORM_DATE: String = longFormDate
        val FOCUS_NEXT_FIELD: String = focusNextField
        val AUTO_FILL: String = autoFillFields
        val CLEAR_DATA_ON_LOGOUT: String = clearDataOnLogout
        val BLACK_AND_WHITE_PHOTOS: String = bwDocImport
        val USE_SAVED_SIGNATURE: String = saveSignature
        val SIGNING_SESSIONS_OPENED: String = signingSession
        /**
         * Closing the signing-sessions screen reports the back-to-options key, not a separate
         * closed key.
         */
        val SIGNING_SESSIONS_CLOSED: String = backToOptionsFromSigningSessions

        /** Document import settings screen opened / left. */
        fun openedEvent(): String = docImport
        /**
         * This returns the same string as backToOptionsFromDocumentImport, so both routes produce
         * equal events.
         */
        fun closedEvent(): String = backToOptionsFromDocumentImport
    }
}
