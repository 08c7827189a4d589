/*
 * Builds one team's TeamData and publishes it on teamLiveData. Folder ids come from the team's
 * folders first, then the name comes from the team info, each step copying a shared local value.
 * That value is assigned to teamLiveData only in the final action. Construction starts a load, and
 * loadTeamData can be called again.
 */
package com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details_v2

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.data.entity.FolderLocal
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.TeamsManager
import com.dratavo.signnownew.screen_teams.ViewTeamDocsManager
import com.dratavo.signnownew.utils.FolderType
import org.koin.core.inject

class TeamDetailsWithTabsViewModel(
    teamId: String
) : BaseViewModel() {

    private val viewTeamDocsManager: ViewTeamDocsManager by inject()

    private val foldersStorage: FoldersStorage by inject()

    private val teamsManager: TeamsManager by inject()

    val teamDocumentsAvailabilityLiveData = MutableLiveData<Boolean>()

    val teamLiveData = MutableLiveData<TeamData>()

    val menuStateLiveData = MutableLiveData<TeamDetailsMenuState>()

    init {
        loadTeamData(teamId)
    }

    fun loadTeamData(teamId: String) {
        // The last matching folder in the list wins
        fun List<FolderLocal>.findTeamDocumentsId() = asReversed().firstOrNull {
            FolderTypeResolver.DeviceIdProvider.resolveFolderType(it.id) == FolderType.TEAM_DOCUMENTS && viewTeamDocsManager.isTeamDocumentsAvailable(
                teamId
            )
        }?.id

        // Templates match on folder type alone.
        fun List<FolderLocal>.findTemplatesId() = asReversed().firstOrNull {
            FolderTypeResolver.DeviceIdProvider.resolveFolderType(it.id) == FolderType.TEAM_TEMPLATES
        }?.id

        var team = TeamData(teamId)
        foldersStorage.getTeamFolders(teamId).map { folders ->
            team = team.copy(
                teamDocumentsId = folders.findTeamDocumentsId(),
                teamTemplatesId = folders.findTemplatesId()
            )
        }.flatMap {
            // Runs after the folder step, so the name is copied on top of the ids.
            teamsManager.getTeamInfo(teamId).map {
                team = team.copy(teamName = it.name)
            }
        }.subscribeComposeWithLoading(action = {
            teamLiveData.value = team
        })
    }
}
