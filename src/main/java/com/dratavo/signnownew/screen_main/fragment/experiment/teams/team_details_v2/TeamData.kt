/*
 * Holds a team's id plus its documents folder id, templates folder id and name, which may be
 * absent.
 */
package com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details_v2

data class TeamData(
    val teamId: String,
    val teamDocumentsId: String? = null,
    val teamTemplatesId: String? = null,
    val teamName: String? = null
)
