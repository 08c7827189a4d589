/*
 * Drives the teams list screen. It syncs the user to get the team list, opens a team's details on
 * click and answers join invitations, sending each result to the attached view. Details are cached
 * per team id in a map shared by the click, load and join paths. updateTeams empties that whole
 * cache, while teamChanged drops one entry, so the next click fetches fresh data. Each
 * subscription is registered so the base presenter can dispose it.
 */
package com.dratavo.signnownew.screen_teams.teams_list

import android.content.Intent
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.data.entity.TeamLocal
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.network.response.TeamDetailedInfo
import com.dratavo.signnownew.screen_teams.dto.TeamInfo
import com.dratavo.signnownew.screen_teams.teams_detailed.TeamsDetailedActivity
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.signnow.android.appliance.R
import io.reactivex.Observable
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

class TeamsPresenter : BasePresenter<TeamsView>() {

    private val syncRepository: SyncRepository by inject()
    private val foldersStorage: FoldersStorage by inject()
    private val apiHelper: ApiHelper by inject()
    private val userLocalStorage: UserLocalStorage by inject()

    var teams: List<TeamLocal> = emptyList()
    /**
     * Read once when the presenter is built; the !! throws if no local user is stored, so a user
     * must be saved before construction.
     */
    val userId = userLocalStorage.getUserLocal()!!.userId
    /**
     * Cached TeamInfo keyed by team id, reused on later clicks until it is cleared.
     */
    private val detailedInfo = HashMap<String, TeamInfo>()

    private fun loadUserTeams(): Observable<List<TeamLocal>> {
        return syncRepository.syncUser()
            .map { it.teams }
    }

    private fun loadTeamInfo(team: TeamLocal): Observable<TeamDetailedInfo> {
        var docsFolderExists = foldersStorage.teamDocsFolderExists(userId, team.id)
        // Sync first when the team's documents folder is not known locally yet
        return if (!docsFolderExists) {
            // flatMap chains the details request after the sync emits, so a failed sync skips it.
            syncRepository.syncUser()
                .map { docsFolderExists = foldersStorage.teamDocsFolderExists(userId, team.id) }
                .flatMap { apiHelper.getTeamDetailedInfo(team.id) }
        } else {
            apiHelper.getTeamDetailedInfo(team.id)
        }
    }

    fun processDetailedActivityResult(intent: Intent?) {
        if (intent == null) return

        // A removed member only invalidates that team's cached details, while a deleted team also
        // reloads the list.
        if (intent.getBooleanExtra(TeamsDetailedActivity.RETURN_REMOVE_USER_INFO, false)) {
            teamChanged(intent.getStringExtra(TeamsDetailedActivity.TEAM_ID))
        }
        if (intent.getBooleanExtra(TeamsDetailedActivity.RETURN_DELETE_TEAM_INFO, false)) {
            teamChanged(intent.getStringExtra(TeamsDetailedActivity.TEAM_ID))
            updateTeams()
        }
    }

    fun processEditTeamResult(intent: Intent?) {
        // hasExtra is checked first, so the true default of getBooleanExtra never applies and only
        // an explicit true reloads.
        if (intent != null && intent.hasExtra("EXTRA_TEAM_CREATED") && intent.getBooleanExtra("EXTRA_TEAM_CREATED", true)) {
            updateTeams()
        }
    }

    fun updateTeams(disableLoading: Boolean = false) {
        detailedInfo.clear()
        loadUserTeams()
            .compose(applySchedulersObservable())
            .doOnSubscribe {
                // disableLoading lets a caller refresh silently; doFinally still stops refreshing
                // and hides loading on both success and error.
                if (!disableLoading) {
                    view?.showLoading(R.string.team_loading_teams)
                }
            }
            .doFinally {
                view?.stopRefreshing()
                view?.hideLoading()
            }
            .subscribe({
                teams = it
                if (it.isEmpty()) {
                    view?.showEmptyState()
                }
                view?.showTeams(it)
            }, {
                handleError(it)
            })
            .let { disposables?.add(it) }
    }

    fun teamClicked(position: Int) {
        // An index past the end, such as position 3 with three teams, means the list is stale, so
        // it is reloaded; positions 0 to 2 open a team.
        if (position > -1 && position > teams.size - 1) {
            updateTeams()
        } else {
            val team = teams[position]
            if (team.role == TeamLocal.TeamRoles.PENDING) {
                view?.showPendingTeam(team)
            } else {
                // Cached details are shown at once; otherwise they are fetched, and
                // processResponse caches them.
                detailedInfo[team.id]?.let {
                    view?.showTeamInfo(it)
                } ?: loadTeamAndShow(team)
            }
        }
    }

    private fun loadTeamAndShow(team: TeamLocal) {
        addDisposable {
            loadTeamInfo(team)
                .compose(applySchedulersObservable())
                .doOnSubscribe { view?.showLoading(R.string.team_loading_team) }
                .doFinally { view?.hideLoading() }
                .subscribe({
                    processResponse(team, it)
                    view?.hideLoading()
                }, {
                    handleError(it)
                })
        }
    }

    private fun processResponse(team: TeamLocal, teamDetailedInfo: TeamDetailedInfo,
                                teamDocsFolderExists: Boolean? = null) {
        // With no flag passed, folder existence is read from storage here, after any sync done in
        // loadTeamInfo.
        val docsFolderExists = teamDocsFolderExists ?: foldersStorage.teamDocsFolderExists(userId, team.id)
        val isAdmin = team.role == TeamLocal.TeamRoles.ADMIN
        val info = TeamInfo(teamDetailedInfo, isAdmin, docsFolderExists)
        detailedInfo[team.id] = info
        view?.showTeamInfo(info)
    }

    fun respondJoinTeam(team: TeamLocal, accept: Boolean) {
        val requestId = team.requestId
        if (requestId != null) {
            addDisposable {
                apiHelper.acceptAgreement(requestId, accept)
                    .compose(applySchedulersObservable())
                    // a declined invitee can't load the team: only the list is reloaded
                    .flatMap { if (accept) loadTeamInfo(team).doOnNext { info -> processResponse(team, info) } else Observable.just(it) }
                    .doOnSubscribe { view?.showLoading(R.string.please_wait) }
                    .doFinally { view?.hideLoading() }
                    .subscribe({
                        // Both accept and decline end in a list reload without its own loading
                        // indicator, since this chain already shows one.
                        updateTeams(true)
                    }, {
                        handleError(it)
                    })
            }
        } else {
            view?.showError(R.string.something_went_wrong)
        }
    }

    fun teamChanged(id: String?) {
        detailedInfo.remove(id)
    }

}
