/*
 * Builds a ListView in code and fills it from the view model's UI state. The state is also kept in
 * a field, so the click handlers and the options menu read the latest admin and documents flags.
 * Each new state retitles the screen, replaces the list contents and rebuilds the menu. Menu items
 * and the long-press dialog only call the view model. The screen closes when the view model
 * reports that the team was deleted or left, and it reloads the team info whenever it restarts.
 */
package com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import android.widget.ListView
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.invite_members.InviteMembersActivity
import com.dratavo.signnownew.network.response.Member
import com.dratavo.signnownew.screen_teams.teams_detailed.TeamMemberAdapter
import com.dratavo.signnownew.screen_teams.teams_detailed.member_docs.MemberDocViewerIntentFactory
import com.signnow.android.appliance.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * One team's name and members (see [TeamDetailsViewModel]); its menu invites members, shows the
 * team's shared documents folder, and deletes (admin) or leaves the team, after which it closes. An
 * admin removes a member by a long press, and opens a joined member's documents by a tap.
 */
class TeamDetailsActivity : BaseMVVMActivityV2<TeamDetailsViewModel>() {

    /**
     * The intent must carry TEAM_ID_KEY, or the !! throws on first use.
     */
    private val teamId: String by lazy { intent.getStringExtra(TEAM_ID_KEY)!! }

    override val vm: TeamDetailsViewModel by viewModel { parametersOf(teamId) }

    /**
     * Assigned first thing in onCreate, before the list and the observers use it.
     */
    private lateinit var adapter: TeamMemberAdapter
    /**
     * Null until the first state arrives. Until then, long presses do nothing and the menu hides
     * invite, delete and leave.
     */
    private var state: TeamUiState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = TeamMemberAdapter(this, R.layout.item_team_member_list)
        setContentView(ListView(this).apply {
            // The qualified name is needed because a plain adapter inside apply is the ListView's
            // own property.
            adapter = this@TeamDetailsActivity.adapter
            setOnItemClickListener { _, _, position, _ ->
                val member = this@TeamDetailsActivity.adapter.getItem(position)!!
                // Only members flagged canViewMemberDocuments open. The member is rebuilt as a
                // Member carrying its first email, or null if it has none.
                if (member.canViewMemberDocuments) startActivity(MemberDocViewerIntentFactory.createIntent(
                    this@TeamDetailsActivity, Member(member.id, member.emails.firstOrNull(), null, null, member.role, true)))
            }
            setOnItemLongClickListener { _, _, position, _ ->
                val member = this@TeamDetailsActivity.adapter.getItem(position)!!
                // Only an admin can remove a member, and never another admin.
                if (state?.isCurrentUserAdmin == true && !vm.isMemberAdmin(member)) {
                    AlertDialog.Builder(this@TeamDetailsActivity)
                        .setMessage(getString(R.string.team_remove_member, member.emails.firstOrNull()))
                        .setPositiveButton(R.string.ok) { _, _ -> vm.removeMemberFromTeam(member) }
                        .setNegativeButton(R.string.cancel, null)
                        .show()
                }
                // Returns true in every case, so the long press is consumed and no item click
                // follows it.
                true
            }
        })

        observe(vm.initUiStateLiveDataLiveData) {
            state = it
            title = it.teamName
            adapter.clear()
            adapter.addAll(it.members)
            // Makes onPrepareOptionsMenu run again against the new state.
            invalidateOptionsMenu()
        }
        observe(vm.teamDeletedLiveData) { finish() }
        observe(vm.leaveFromTeamLiveData) { finish() }
    }

    override fun onRestart() {
        super.onRestart()
        // onRestart runs when the activity returns after being stopped, such as after the invite
        // screen closes, so the reload shows newly invited members.
        vm.loadTeamInfo()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.team_details_menu, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val isAdmin = state?.isCurrentUserAdmin == true
        menu.findItem(R.id.bottom_actions_invite_team_members).isVisible = isAdmin
        menu.findItem(R.id.s_show_team_documents).isChecked = state?.docsForTeamEnabled == true
        menu.findItem(R.id.delete_team).isVisible = isAdmin
        // Once a state is loaded, exactly one of delete and leave is visible.
        menu.findItem(R.id.leave_team).isVisible = state != null && !isAdmin
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.bottom_actions_invite_team_members ->
                startActivity(Intent(this, InviteMembersActivity::class.java).putExtra(TEAM_ID_KEY, teamId))
            // Sends the opposite of the current check mark. The check mark itself is set only from
            // the state in onPrepareOptionsMenu.
            R.id.s_show_team_documents -> vm.updateShowTeamDocs(!item.isChecked)
            R.id.delete_team -> vm.deleteTeam()
            R.id.leave_team -> vm.leaveTeam()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    companion object {
        const val TEAM_ID_KEY = "TEAM_ID_KEY"

        /**
         * The fragment must be attached, or requireContext throws.
         */
        fun start(fragment: Fragment, teamId: String) {
            fragment.startActivity(Intent(fragment.requireContext(), TeamDetailsActivity::class.java).putExtra(TEAM_ID_KEY, teamId))
        }
    }
}
