/*
 * Immutable snapshot of the team details screen: team identity and name, both team-documents
 * flags, the current user's admin status and members.
 */
package com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details

import com.dratavo.signnownew.network.response.MemberItem

data class TeamUiState(
    val teamId: String,
    val docsForTeamEnabled: Boolean,
    val teamDocumentsFolderExists: Boolean,
    val isCurrentUserAdmin: Boolean,
    val teamName: String,
    val members: List<MemberItem>
)
