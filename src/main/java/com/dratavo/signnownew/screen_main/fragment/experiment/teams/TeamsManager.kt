/*
 * Exposes team operations as RxJava Observables over ApiHelper, resolving ApiHelper and
 * SyncRepository from Koin on first use. Input checks fail as Observable errors before any request
 * is sent. Accepting invites, deleting teams and enabling team docs then run
 * syncRepository.sync(false), while syncTeams returns the stored teams sorted by creation time.
 */
package com.dratavo.signnownew.screen_main.fragment.experiment.teams

import com.dratavo.signnownew.data.entity.TeamLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.network.response.TeamDetailedInfo
import com.dratavo.signnownew.utils.helpers.isEmptyTrimmed
import io.reactivex.Observable
import io.reactivex.functions.Action
import org.koin.core.KoinComponent
import org.koin.core.get

class TeamsManager : KoinComponent {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so first access from two threads at once may
     * resolve the dependency twice.
     */
    private val syncRepository: SyncRepository by lazy(LazyThreadSafetyMode.NONE) {
        get<SyncRepository>()
    }

    private val apiHelper: ApiHelper by lazy(LazyThreadSafetyMode.NONE) {
        get<ApiHelper>()
    }

    fun createTeam(teamName: String, emails: List<String>): Observable<Boolean> {
        return when {
            // Errors are returned, not thrown, so subscribers get onError and no request is made.
            teamName.isEmptyTrimmed() -> Observable.error(RuntimeException("Team name can not be empty"))
            emails.isEmpty() || emails.any { it.isBlank() } -> Observable.error(RuntimeException("List of emails is empty"))
            else -> apiHelper.createTeam(teamName)
                .flatMap { addMembersToTeam(it.id, emails) }
        }
    }

    fun acceptInvite(teamRequestId: String): Observable<Unit> {
        return respondJoinTeam(teamRequestId, true)
            .flatMap { syncRepository.sync(false) }
    }

    fun declineInvite(teamRequestId: String): Observable<Boolean> {
        return respondJoinTeam(teamRequestId, false)
    }

    fun deleteTeam(teamId: String): Observable<Unit> {
        return apiHelper.revokeToken(teamId)
            .flatMap { syncRepository.sync(false) }
    }

    fun getTeamInfo(teamId: String): Observable<TeamDetailedInfo> {
        return apiHelper.getTeamDetailedInfo(teamId)
    }

    fun syncTeams(): Observable<List<TeamLocal>> {
        return syncRepository.sync(false)
            .map { get<UserLocal>().teams.sortedWith(CreatedComparator()) }
            .doOnDispose(EmptyAction)
    }

    fun enableTeamDocs(teamId: String): Observable<Unit> {
        return apiHelper.checkFields(teamId)
            .flatMap { syncRepository.sync(false) }
    }

    fun addMembersToTeam(teamId: String, emails: List<String>): Observable<Boolean> {
        // This repeats the email check from createTeam, so direct callers are validated too.
        return when (emails.isEmpty() || emails.any { it.isBlank() }) {
            true -> Observable.error(RuntimeException("List of emails is empty"))
            else -> apiHelper.inviteUsersToTeam(teamId, emails)
        }
    }

    fun leaveTeam(teamId: String, memberId: String): Observable<Boolean> {
        return apiHelper.renameFolder(teamId, memberId)
    }

    fun removeMember(teamId: String, memberId: String): Observable<TeamDetailedInfo> {
        // Returns the team details fetched after the call, not the renameFolder result.
        return apiHelper.renameFolder(teamId, memberId)
            .flatMap { getTeamInfo(teamId) }
    }

    private fun respondJoinTeam(teamRequestId: String, isAcceptInvite: Boolean): Observable<Boolean> {
        return apiHelper.acceptAgreement(teamRequestId, isAcceptInvite)
    }

    // Orders teams by creation time, newest first.
    private class CreatedComparator<T> : Comparator<T> {
        /**
         * Passing o2 first gives descending order, so created 9 sorts before 5; a null or
         * non-TeamLocal element makes the cast throw.
         */
        override fun compare(o1: T?, o2: T?): Int = compareValues((o2 as TeamLocal).created, (o1 as TeamLocal).created)
    }

    private object EmptyAction : Action {
        override fun run() = Unit
    }
}
