/*
 * Builds the intent that opens MemberDocViewerActivity for one member. The activity reads the
 * member back under this same EXTRA_TEAM_MEMBER key and goes back if it is missing.
 */
package com.dratavo.signnownew.screen_teams.teams_detailed.member_docs

import android.content.Context
import android.content.Intent
import com.dratavo.signnownew.network.response.Member
import com.dratavo.signnownew.screen_teams.teams_detailed.member_docs.MemberDocViewerActivity.Companion.EXTRA_TEAM_MEMBER

object MemberDocViewerIntentFactory {

    fun createIntent(cxt: Context, member: Member): Intent {
        return Intent(cxt, MemberDocViewerActivity::class.java)
            .also {
                it.putExtra(EXTRA_TEAM_MEMBER, member)
            }
    }
}
