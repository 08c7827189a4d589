package com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Switch
import androidx.fragment.app.Fragment
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.invite_members.InviteMembersActivity
import com.signnow.android.appliance.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * One team: its members, the team-documents switch, inviting members (admins), and deleting
 * (admins) or leaving the team.
 */
class TeamDetailsActivity : BaseMVVMActivityV2<TeamDetailsViewModel>() {

    private val teamId: String by lazy { intent.getStringExtra(TEAM_ID_KEY) ?: "" }

    override val vm: TeamDetailsViewModel by viewModel { parametersOf(teamId) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val teamDocs = Switch(this).apply { setText(R.string.team_documents_tab) }
        val invite = Button(this).apply {
            setText(R.string.team_invite_members_title)
            setOnClickListener {
                startActivity(
                    Intent(this@TeamDetailsActivity, InviteMembersActivity::class.java).putExtra("TEAM_ID_KEY", teamId)
                )
            }
        }
        val deleteOrLeave = Button(this)
        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        val members = ListView(this).apply { this.adapter = adapter }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(teamDocs)
            addView(invite)
            addView(deleteOrLeave)
            addView(members)
        })

        observe(vm.initUiStateLiveDataLiveData) { state ->
            title = state.teamName
            teamDocs.setOnCheckedChangeListener(null)
            teamDocs.isChecked = state.docsForTeamEnabled
            teamDocs.setOnCheckedChangeListener { _, checked -> vm.updateShowTeamDocs(checked) }
            invite.isEnabled = state.isCurrentUserAdmin
            if (state.isCurrentUserAdmin) {
                deleteOrLeave.setText(R.string.team_w4_delete_team)
                deleteOrLeave.setOnClickListener { vm.deleteTeam() }
            } else {
                deleteOrLeave.setText(R.string.team_w4_leave_team)
                deleteOrLeave.setOnClickListener { vm.leaveTeam() }
            }
            adapter.clear()
            adapter.addAll(state.members.map { it.emails.firstOrNull().orEmpty() })
        }
        observe(vm.teamDeletedLiveData) { finish() }
        observe(vm.leaveFromTeamLiveData) { finish() }
    }

    override fun onRestart() {
        super.onRestart()
        // Members invited on the invite screen show up when this screen returns.
        vm.loadTeamInfo()
    }

    companion object {
        private const val TEAM_ID_KEY = "TEAM_ID_KEY"

        fun start(fragment: Fragment, teamId: String) {
            fragment.startActivity(
                Intent(fragment.requireContext(), TeamDetailsActivity::class.java).putExtra(TEAM_ID_KEY, teamId)
            )
        }
    }
}
