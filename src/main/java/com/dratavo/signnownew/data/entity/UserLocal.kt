package com.dratavo.signnownew.data.entity

import com.dratavo.signnownew.network.response.Subscription
import com.dratavo.signnownew.network.response.user.Company
import com.dratavo.signnownew.network.response.user.PremiumAccess
import com.dratavo.signnownew.network.response.user.ProtectedDocsNotification

/**
 * The signed-in user as the app keeps it (UserLocalStorage); not a Room table.
 */
data class UserLocal(
    val userId: String,
    val primaryEmail: String,
    val firstName: String?,
    val lastName: String?,
    val active: Boolean,
    val created: Long,
    val subscriptions: List<Subscription>,
    val companies: List<Company>,
    val teams: List<TeamLocal>,
    val premiumAccess: PremiumAccess?,
    val protectedDocsNotifications: List<ProtectedDocsNotification>,
    val uploadLimit: Int,
    val monthlyDocumentCount: Int,
    val maxSignaturesCount: Int?
) {

    /**
     * Holds the user that Koin hands out as the current UserLocal.
     */
    object UserHolder {
        lateinit var currentUser: UserLocal
    }
}
