/*
 * Builds the intent that opens TeamsDetailedActivity, with the given TeamInfo stored as an extra
 * under TeamsDetailedActivity.extraKey.
 */
package com.dratavo.signnownew.screen_teams.teams_detailed

import android.content.Context
import android.content.Intent
import com.dratavo.signnownew.screen_teams.dto.TeamInfo

object TeamsDetailedIntentFactory {

    fun createIntent(
        context: Context,
        teamInfo: TeamInfo
    ): Intent {
        return Intent(context, TeamsDetailedActivity::class.java)
            .also { it.putExtra(TeamsDetailedActivity.extraKey, teamInfo) }
    }
}
