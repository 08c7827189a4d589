/*
 * Builds the explicit intent that opens TeamsActivity.
 */
package com.dratavo.signnownew.screen_teams.teams_list

import android.content.Context
import android.content.Intent

object TeamsListIntents {

    fun createIntent(context: Context): Intent = Intent(context, TeamsActivity::class.java)
}
