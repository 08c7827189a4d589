/*
 * Bundles the account screen's user, subscription flag, document limit and plan list.
 */
package com.dratavo.signnownew.screen_account.new_design.mvvm

import com.dratavo.signnownew.app.DocumentLimitDTO
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.screen_upgrade.PlanDetails

data class ProfileData(
    val userLocal: UserLocal,
    val isUserSubscribed: Boolean,
    val documentLimitDTO: DocumentLimitDTO,
    val paywalls: List<PlanDetails> = emptyList()
) {
    fun getDisplayName(): String {
        val firstName = userLocal.firstName
        val lastName = userLocal.lastName
        // Uses the email only when both names are null or empty; otherwise a missing half becomes
        // empty, e.g. first "A" with no last name gives "A ".
        return if (firstName.isNullOrEmpty() && lastName.isNullOrEmpty()) {
            userLocal.primaryEmail
        } else {
            "${firstName.orEmpty()} ${lastName.orEmpty()}"
        }
    }
}
