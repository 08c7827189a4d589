package com.dratavo.signnownew.screen_teams.teams_detailed.team_edit

import com.dratavo.signnownew.mvp.BaseView

/**
 * Callbacks the presenter uses to send results, the team name and input errors to the screen.
 */
interface EditTeamView : BaseView {
    fun onTeamCreated()
    fun onMembersUpdated()
    fun showTeamName(teamName: String?, newTeam: Boolean)
    fun showEmptyEmailsError()
    fun showEmptyNameError()
}
