package com.dratavo.signnownew.screen_main.fragment.experiment.teams.creation

import android.content.Context
import android.content.Intent
import com.dratavo.signnownew.screen_teams.teams_detailed.team_edit.EditTeamActivity

object CreateTeamIntents {
    /**
     * Opens the team edit screen for a new team; it returns RESULT_OK once the team is created.
     */
    fun createIntent(context: Context): Intent =
        Intent(context, EditTeamActivity::class.java).putExtra(EditTeamActivity.EXTRA_TEAM_NEW, true)
}
