/*
 * Lists the user's teams by name in a plain ListView and asks the presenter for them when the
 * screen is created. A tap passes only the row position to TeamsPresenter, which answers through
 * showTeamInfo to open the team page or through showPendingTeam to offer an invite. Screens opened
 * for a result are told apart by request code. A returning team page reloads the list, and a team
 * creation result goes to the presenter.
 */
package com.dratavo.signnownew.screen_teams.teams_list

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.widget.ArrayAdapter
import android.widget.ListView
import app.base.loading.BaseActivityWithLoading
import com.dratavo.signnownew.data.entity.TeamLocal
import com.dratavo.signnownew.screen_teams.dto.TeamInfo
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.creation.CreateTeamIntents
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details.TeamDetailsActivity
import com.signnow.android.appliance.R

/**
 * The user's teams (see [TeamsPresenter]): a team opens its page ([TeamDetailsActivity]), a
 * pending invite asks whether to join; the action bar's item creates a team.
 */
class TeamsActivity : BaseActivityWithLoading(), TeamsView {

    private val presenter = TeamsPresenter()
    /**
     * The adapter holds names only, so the row position is the only link back to a team.
     * teamClicked positions follow the order of the list last passed to showTeams.
     */
    private lateinit var adapter: ArrayAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
        setContentView(ListView(this).apply {
            adapter = this@TeamsActivity.adapter
            setOnItemClickListener { _, _, position, _ -> presenter.teamClicked(position) }
        })
        presenter.attachView(this)
        presenter.updateTeams()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(R.string.team_create_team).setOnMenuItemClickListener {
            startActivityForResult(CreateTeamIntents.createIntent(this), REQUEST_CREATE_TEAM)
            true
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // the team's page may have removed members, or deleted or left the team
        if (requestCode == REQUEST_TEAM_DETAILS) presenter.updateTeams()
        // The result is passed on whatever the result code, so a cancelled creation also reaches
        // the presenter, with data possibly null.
        if (requestCode == REQUEST_CREATE_TEAM) presenter.processEditTeamResult(data)
    }

    override fun showTeams(teams: List<TeamLocal>) {
        adapter.clear()
        adapter.addAll(teams.map { it.name.toString() })
    }

    override fun showEmptyState() {
        adapter.clear()
    }

    override fun showPendingTeam(team: TeamLocal) {
        // OK accepts the invite and Cancel declines it, in both cases through respondJoinTeam with
        // the same team.
        showSimpleAlertDialog(
            title = team.name,
            message = null,
            positiveButton = getString(android.R.string.ok),
            negativeButton = getString(android.R.string.cancel),
            positiveButtonCallback = { presenter.respondJoinTeam(team, true) },
            negativeButtonCallback = { presenter.respondJoinTeam(team, false) }
        )
    }

    override fun showTeamInfo(teamInfo: TeamInfo) {
        // Only the team's id goes to the team page. Its result is recognised by
        // REQUEST_TEAM_DETAILS.
        startActivityForResult(Intent(this, TeamDetailsActivity::class.java)
            .putExtra(TeamDetailsActivity.TEAM_ID_KEY, teamInfo.detailedInfo().id), REQUEST_TEAM_DETAILS)
    }

    /**
     * The plain ListView has no refresh indicator, so there is nothing to stop.
     */
    override fun stopRefreshing() {}

    private companion object {
        /**
         * The two codes differ so that onActivityResult can tell a team page apart from team
         * creation.
         */
        const val REQUEST_TEAM_DETAILS = 3471
        const val REQUEST_CREATE_TEAM = 3472
    }
}
