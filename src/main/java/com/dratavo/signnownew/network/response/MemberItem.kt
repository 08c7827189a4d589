package com.dratavo.signnownew.network.response

import com.dratavo.signnownew.screen_teams.dto.TeamInfo

/** A row of a team's member list, as the signed-in user sees it. */
data class MemberItem(
    val id: String,
    val emails: List<String>,
    val role: String?,
    val status: String?,
    val canViewMemberDocuments: Boolean
) {
    companion object {
        fun mapMemberToMemberItem(member: Member, team: TeamInfo, userEmail: String): MemberItem =
            mapMemberToMemberItem2(member, team.detailedInfo(), userEmail)

        /** An admin may open the documents of the other members who joined. */
        fun mapMemberToMemberItem2(member: Member, team: TeamDetailedInfo, userEmail: String): MemberItem =
            MemberItem(
                id = member.id,
                emails = listOfNotNull(member.email),
                role = member.role,
                status = member.role,
                canViewMemberDocuments = team.isUserAdmin(userEmail)
                        && member.role != Member.ROLE_PENDING
                        && !member.email.equals(userEmail, true)
            )
    }
}
