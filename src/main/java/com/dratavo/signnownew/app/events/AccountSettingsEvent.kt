/*
 * Analytics event that records the clicked account settings item, with string action constants in
 * its companion.
 */
package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase

data class AccountSettingsEvent(
    val itemClicked: String,
) : AnalyticsEventBase {

    companion object {
        val checkAction = "CHECK"
        val fingerprintAction = "FINGERPRINT"
        val deleteAccountAction = "DELETE_ACCOUNT"

        /**
         * Returns the same value as the deleteAccountAction property.
         */
        fun deleteAccountAction(): String = deleteAccountAction
    }
}
