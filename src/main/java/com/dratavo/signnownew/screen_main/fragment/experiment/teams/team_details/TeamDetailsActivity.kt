package com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import android.widget.ListView
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.screen_teams.teams_detailed.TeamMemberAdapter
import com.signnow.android.appliance.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * One team's name and members (see [TeamDetailsViewModel]); closes once the team is deleted or left.
 */
class TeamDetailsActivity : BaseMVVMActivityV2<TeamDetailsViewModel>() {

    private val teamId: String by lazy { intent.getStringExtra(TEAM_ID_KEY)!! }

    override val vm: TeamDetailsViewModel by viewModel { parametersOf(teamId) }

    private lateinit var adapter: TeamMemberAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = TeamMemberAdapter(this, R.layout.item_team_member_list)
        setContentView(ListView(this).apply { adapter = this@TeamDetailsActivity.adapter })

        observe(vm.initUiStateLiveDataLiveData) {
            title = it.teamName
            adapter.clear()
            adapter.addAll(it.members)
        }
        observe(vm.teamDeletedLiveData) { finish() }
        observe(vm.leaveFromTeamLiveData) { finish() }
    }

    companion object {
        private const val TEAM_ID_KEY = "TEAM_ID_KEY"

        fun start(fragment: Fragment, teamId: String) {
            fragment.startActivity(Intent(fragment.requireContext(), TeamDetailsActivity::class.java).putExtra(TEAM_ID_KEY, teamId))
        }
    }
}
