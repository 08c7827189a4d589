/*
 * Holds the teams list screen's state. Creation starts a sync through TeamsManager that caches the
 * TeamLocal entries and posts TeamContent items. Accept and decline look up the cached team's
 * requestId, call the manager, then sync again. checkStatusToOpen reads the same cache, so every
 * lookup by id finds teams only once a sync has delivered them.
 */
package com.dratavo.signnownew.screen_main.fragment.experiment.teams.list

import com.dratavo.signnownew.screen_main.teams.list.TeamContent
import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.data.entity.TeamLocal
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.network.exceptions.SyncTeamsError
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.TeamsManager
import io.reactivex.Single
import org.koin.core.inject

class TeamsFragmentViewModel :
    BaseViewModel() {

    private val teamsManager: TeamsManager by inject()

    /**
     * Filled only by the mapper that syncData applies; empty until the first sync emits, and
     * replaced as a whole on each later one.
     */
    private val teams = mutableListOf<TeamLocal>()

    // Keeps the loaded teams for lookups by id and maps them to list items
    private fun createTeamsMapper(): (List<TeamLocal>) -> List<TeamContent> =
        { items: List<TeamLocal> ->
            teams.clear()
            teams.addAll(items)
            items.map { team ->
                TeamContent(team.id, team.name, team.created)
            }
        }

    val openTeamLiveData = MutableLiveData<String>()
    val syncLoadingLiveData = MutableLiveData<Boolean>()
    val teamsContentLiveData = MutableLiveData<List<TeamContent>>()

    init {
        syncData()
    }

    fun acceptInvite(teamId: String?) {
        // An unknown id or a team with a null requestId becomes a SyncTeamsError without calling
        // the manager.
        val teamRequest = teams.find { it.id == teamId }?.requestId
        val observable = if (teamRequest != null) {
            teamsManager.acceptInvite(teamRequest).singleOrError()
        } else {
            Single.error<Unit>(SyncTeamsError())
        }
        observable.subscribeSingleComposeWithLoading {
            syncData()
            // Posted right after the new sync starts, so observers may get the id before the
            // refreshed list arrives.
            openTeamLiveData.value = teamId
        }
    }

    fun declineInvite(teamId: String?) {
        val teamRequest = teams.find { it.id == teamId }?.requestId
        val observable = if (teamRequest != null) {
            teamsManager.declineInvite(teamRequest).singleOrError()
        } else {
            Single.error<Boolean>(SyncTeamsError())
        }
        observable.subscribeSingleComposeWithLoading {
            syncData()
        }
    }

    fun checkStatusToOpen(teamId: String?, open: () -> Unit, askJoinTeam: () -> Unit) {
        // An id missing from the cache runs neither callback.
        teams.find { it.id == teamId }?.let { team ->
            if (team.role == TeamLocal.TeamRoles.PENDING) {
                askJoinTeam.invoke()
            } else {
                open.invoke()
            }
        }
    }

    fun syncData() {
        val checkoutObservable = teamsManager.syncTeams()
            .map(createTeamsMapper()).singleOrError()
        checkoutObservable.subscribeSingleCompose {
            syncLoadingLiveData.value = false
            teamsContentLiveData.value = it
        }
    }
}
