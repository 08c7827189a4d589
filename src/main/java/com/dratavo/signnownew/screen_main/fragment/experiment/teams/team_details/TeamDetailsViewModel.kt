/*
 * Drives the details screen for one team id: it loads team info on creation, maps it to a
 * TeamUiState and refreshes or replaces that state after delete, leave, member-removal and
 * team-documents changes. Each server call goes through subscribeComposeWithLoading with the same
 * loading message, and results reach the screen only through the LiveData fields. The last loaded
 * TeamDetailedInfo is kept in teamDetails, which isMemberAdmin reads.
 */
package com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData

import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.data.entity.TeamLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.network.response.MemberItem
import com.dratavo.signnownew.network.response.TeamDetailedInfo
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.TeamsManager
import com.dratavo.signnownew.screen_teams.ViewTeamDocsManager
import com.signnow.android.appliance.R

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.Callable

import kotlin.LazyThreadSafetyMode

class TeamDetailsViewModel(
    private val teamId: String
) : BaseViewModel() {

    /**
     * Each manager is resolved from Koin on first use, without locking, so these are meant to be
     * read from one thread.
     */
    private val viewTeamDocsManager by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<ViewTeamDocsManager>()
    }

    private val foldersStorage by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<FoldersStorage>()
    }

    private val teamsManager by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<TeamsManager>()
    }

    /**
     * A getter, not a stored value: Koin is asked again on every read.
     */
    private val userLocal: UserLocal
        get() = getKoin().get()

    val initUiStateLiveDataLiveData = MutableLiveData<TeamUiState>()
    val teamDeletedLiveData = MutableLiveData<Unit>()
    val leaveFromTeamLiveData = MutableLiveData<Unit>()
    val teamDocumentsAvailabilityChanged = MutableLiveData<Boolean>()

    /**
     * Set only by loadTeamInfo, so it stays null until the first load succeeds, and a member
     * removal does not update it.
     */
    private var teamDetails: TeamDetailedInfo? = null

    /**
     * Loading starts on construction, so the first UI state arrives without the screen asking.
     */
    init {
        loadTeamInfo()
    }

    fun deleteTeam() {
        teamsManager.deleteTeam(teamId).subscribeComposeWithLoading(
            onSuccess = { teamDeletedLiveData.setValue(Unit) },
            loadingMessage = R.string.team_loading_team
        )
    }

    fun leaveTeam() {
        teamsManager.leaveTeam(teamId, userLocal.userId).subscribeComposeWithLoading(
            onSuccess = { leaveFromTeamLiveData.setValue(Unit) },
            loadingMessage = R.string.team_loading_team
        )
    }

    fun loadTeamInfo() {
        teamsManager.getTeamInfo(teamId).subscribeComposeWithLoading(
            onSuccess = {
                teamDetails = it
                initUiStateLiveDataLiveData.setValue(it.mapToUIState())
            },
            loadingMessage = R.string.team_loading_team
        )
    }

    fun updateShowTeamDocs(showTeamDocuments: Boolean) {
        // If the team documents folder already exists, only the local flag is stored; otherwise
        // the server must enable team docs first, and map stores the flag only after that call
        // emits.
        val observable = if (foldersStorage.hasTeamDocumentsFolder(userLocal.userId, teamId)) {
            Observable.fromCallable(Callable { viewTeamDocsManager.setTeamDocsEnabled(teamId, showTeamDocuments) })
        } else {
            teamsManager.enableTeamDocs(teamId).map {
                viewTeamDocsManager.setTeamDocsEnabled(teamId, showTeamDocuments)
            }
        }

        // The team info reload and the availability event run only after the flag is stored, so
        // the new UI state reads the updated setting; on the main thread, where the reload's
        // loading state is set.
        observable.subscribeComposeWithLoading(
            onSuccess = {
                loadTeamInfo()
                teamDocumentsAvailabilityChanged.postValue(showTeamDocuments)
            },
            loadingMessage = R.string.team_loading_team
        )
    }

    fun removeMemberFromTeam(item: MemberItem) {
        teamsManager.removeMember(teamId, item.id).subscribeComposeWithLoading(
            onSuccess = { initUiStateLiveDataLiveData.setValue(it.mapToUIState()) },
            loadingMessage = R.string.team_loading_team
        )
    }

    /**
     * Only forwards to bySubscribeComposeLoading, passing the message as loadingRes.
     */
    @JvmName("subscribeTeamComposeWithLoading")
    private fun <T> Observable<T>.subscribeComposeWithLoading(
        onSuccess: (T) -> Unit = { },
        @StringRes loadingMessage: Int
    ): Disposable = bySubscribeComposeLoading(onSuccess, loadingRes = loadingMessage)

    fun isMemberAdmin(member: MemberItem): Boolean {
        // Only the first member with the admin role name counts; for members A (admin) and B,
        // isMemberAdmin(B) is false.
        val adminId = teamDetails?.members?.find { it.role == TeamLocal.TeamRoles.ADMIN.roleName }?.id

        return (adminId == member.id)
    }

    /**
     * teamId comes from the view model, while the docs flag and folder check use this response's
     * id; admin status and member items are judged against the current user's primary email.
     */
    private fun TeamDetailedInfo.mapToUIState(): TeamUiState {
        return TeamUiState(
            teamId,
            viewTeamDocsManager.isTeamDocsEnabled(id),
            foldersStorage.hasTeamDocumentsFolder(userLocal.userId, id),
            isUserAdmin(userLocal.primaryEmail),
            name,
            members.map { MemberItem.mapMemberToMemberItem2(it, this, userLocal.primaryEmail) }
        )
    }
}
