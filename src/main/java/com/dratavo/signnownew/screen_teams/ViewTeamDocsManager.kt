package com.dratavo.signnownew.screen_teams

import android.content.Context
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * Remembers, per team, whether the user shows the team's documents folder; kept on the device
 * only. Unknown teams are not shown.
 */
class ViewTeamDocsManager : KoinComponent {

    private val preferences by lazy(LazyThreadSafetyMode.NONE) {
        get<Context>().getSharedPreferences("view_team_docs", Context.MODE_PRIVATE)
    }

    fun setTeamDocsVisible(teamId: String?, visible: Boolean) {
        preferences.edit().putBoolean(teamId.toString(), visible).apply()
    }

    fun isTeamDocsVisible(teamId: String?): Boolean =
        teamId != null && preferences.getBoolean(teamId, false)

    fun setTeamDocsEnabled(teamId: String?, enabled: Boolean) = setTeamDocsVisible(teamId, enabled)

    fun isTeamDocsEnabled(teamId: String?) = isTeamDocsVisible(teamId)

    fun canViewTeamDocs(teamId: String?) = isTeamDocsVisible(teamId)

    fun canViewTeamDocuments(teamId: String?) = isTeamDocsVisible(teamId)

    fun isTeamDocumentsAvailable(teamId: String?) = isTeamDocsVisible(teamId)
}
