/*
 * TeamsActivity implements these callbacks. Team lists fill its adapter, a pending team raises a
 * join dialog, and team info opens the team page.
 */
package com.dratavo.signnownew.screen_teams.teams_list

import com.dratavo.signnownew.data.entity.TeamLocal
import com.dratavo.signnownew.mvp.BaseView
import com.dratavo.signnownew.screen_teams.dto.TeamInfo

/** The teams list screen that [TeamsPresenter] drives. */
interface TeamsView : BaseView {
    fun showTeams(teams: List<TeamLocal>)
    fun showEmptyState()
    fun showPendingTeam(team: TeamLocal)
    fun showTeamInfo(teamInfo: TeamInfo)
    fun stopRefreshing()
}
