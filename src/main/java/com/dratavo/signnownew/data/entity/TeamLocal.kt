package com.dratavo.signnownew.data.entity

/**
 * A team of the signed-in user, kept in UserLocal.teams.
 */
data class TeamLocal(
    val id: String,
    val name: String?,
    val created: Long,
    val role: TeamRoles?,
    val requestId: String?
) {

    enum class TeamRoles(val roleName: String) {
        ADMIN("admin"),
        PENDING("pending")
    }
}
