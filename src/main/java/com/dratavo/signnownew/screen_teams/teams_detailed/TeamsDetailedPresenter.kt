/*
 * Shows one team's details, keeps its member list current and sends the user's team actions
 * (delete, leave, remove a member, toggle team documents) to the server. `init` must run first,
 * because every other method reads the shared `team`. Each network action is added to
 * `compositeDisposable`, shows loading while subscribed, hides it when finished and passes errors
 * to `handleError`. Several actions call `syncTeams(false)` only after the first request emits.
 * `dataChanged` records that something changed the team during this screen.
 */
package com.dratavo.signnownew.screen_teams.teams_detailed

import android.content.Intent
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.data.entity.TeamLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.network.response.Member
import com.dratavo.signnownew.network.response.MemberItem
import com.dratavo.signnownew.network.response.MemberItem.Companion.mapMemberToMemberItem
import com.dratavo.signnownew.screen_main.mvvm.NavigationDrawerManager
import com.dratavo.signnownew.screen_teams.ViewTeamDocsManager
import com.dratavo.signnownew.screen_teams.dto.TeamInfo
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.signnow.android.appliance.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.get
import signnow.base.sn_base.mvp.BasePresenter

class TeamsDetailedPresenter : BasePresenter<TeamsDetailedView>() {

    /**
     * Each dependency is resolved from Koin on first use; `LazyThreadSafetyMode.NONE` adds no
     * locking, so first access should stay on one thread.
     */
    private val viewTeamDocsManager: ViewTeamDocsManager by lazy(LazyThreadSafetyMode.NONE) { get<ViewTeamDocsManager>() }
    private val apiHelper: ApiHelper by lazy(LazyThreadSafetyMode.NONE) { get<ApiHelper>() }
    private val syncRepo: SyncRepository by lazy(LazyThreadSafetyMode.NONE) { get<SyncRepository>() }
    private val userLocalStorage: UserLocalStorage by lazy(LazyThreadSafetyMode.NONE) { get<UserLocalStorage>() }
    private val foldersStorage: FoldersStorage by lazy(LazyThreadSafetyMode.NONE) { get<FoldersStorage>() }

    /**
     * Must be set by `init` before any other call; reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var team: TeamInfo

    /**
     * Set to true after members are refreshed or removed, or after the non-owner docs toggle
     * syncs; nothing here resets it.
     */
    var dataChanged = false

    /**
     * Read once and cached, so later storage changes are not seen; `!!` throws if no local user is
     * stored.
     */
    val user: UserLocal by lazy { userLocalStorage.getUserLocal()!! }

    fun getTeamId(): String {
        return team.detailedInfo().id
    }

    fun isAdmin(): Boolean {
        return team.isAdmin()
    }

    /**
     * Chooses a view state by priority: loading means refreshing on, admin means refreshing off,
     * and anyone else has the progress hidden.
     */
    private fun showDocsSettings() {
        when {
            team.isLoading() -> view?.setRefreshing(true)
            team.isAdmin() -> view?.setRefreshing(false)
            else -> view?.hideProgress()
        }
    }

    /**
     * Returns a copy, so callers can change it without touching the team's own list.
     */
    fun getTeamMembers(): ArrayList<Member> {
        return ArrayList(team.detailedInfo().members)
    }

    fun getTeamName(): String {
        return team.detailedInfo().name
    }

    private fun updateTeamInfo() {
        // If `compositeDisposable` is null, the safe call skips its argument, so the request is
        // never built or subscribed.
        compositeDisposable?.add(apiHelper.getTeamDetailedInfo(getTeamId())
            .compose(applySchedulersObservable())
            .doFinally { view?.hideLoading() }
            .doOnSubscribe { view?.showLoading(R.string.team_loading_team) }
            .map {
                // `team` is updated inside `map`, so it already holds the new info when
                // `showMembers` runs in the subscriber.
                team.setDetailedInfo(it)

                val mappedMembers = ArrayList<MemberItem>()
                for (member in it.members) {
                    mappedMembers.add(
                        mapMemberToMemberItem(
                            member,
                            team,
                            user.primaryEmail
                        )
                    )
                }
                return@map mappedMembers
            }
            .subscribe({ members ->
                view?.showMembers(members)
                dataChanged = true
            }, { handleError(it) })
        )
    }

    fun deleteFromTeamConfirmed() {
        // `syncTeams` starts only after `revokeToken` emits; a failure in either step goes to
        // `handleError`, and the loading indicator is hidden either way.
        compositeDisposable?.add(apiHelper.revokeToken(getTeamId())
            .flatMap { syncRepo.syncTeams(false) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view?.showLoading(R.string.team_deleting_team) }
            .doFinally { view?.hideLoading() }
            .subscribe({ view?.showError(getTeamId()) },
                { throwable -> handleError(throwable) })
        )
    }

    fun leaveClicked() {
        // Admins and non-admins get different view responses; no request is made here.
        if (team.isAdmin()) {
            view?.showProgress()
        } else {
            view?.showEmptyState()
        }
    }

    fun leaveFromTeamConfirmed() {
        // Reads the user fresh from storage instead of the cached `user`; `!!` throws if none is
        // stored.
        val userId = userLocalStorage.getUserLocal()!!.userId
        compositeDisposable?.add(apiHelper.renameFolder(getTeamId(), userId)
            .flatMap { syncRepo.syncTeams(false) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view?.showLoading(R.string.team_leaving_team) }
            .doFinally { view?.hideLoading() }
            .subscribe({ view?.showError(getTeamId()) },
                { throwable -> handleError(throwable) })
        )
    }

    /**
     * The drawer subject is signalled first, even when the request below later fails.
     */
    fun updateShowTeamDocs(enabled: Boolean) {
        // Notify the navigation drawer that the team list changed
        NavigationDrawerManager.sharedSubject.onNext(Unit)

        val userId = userLocalStorage.getUserLocal()!!.userId

        if (foldersStorage.isTeamOwner(userId, team.detailedInfo().id)) {
            // The owner path only stores visibility locally: no request, no `dataChanged` and no
            // `finishScreen`.
            viewTeamDocsManager.setTeamDocsVisible(getTeamId(), enabled)
        } else {
            compositeDisposable?.add(apiHelper.checkFields(team.detailedInfo().id)
                .flatMap { syncRepo.syncTeams(false) }
                .compose(applySchedulersObservable())
                .doOnSubscribe { view?.showLoading(R.string.team_loading_team) }
                .doFinally { view?.hideLoading() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Visibility is stored only after both the request and the team sync succeed.
                    dataChanged = true
                    // Marks docs visibility with the enabled argument.
                    viewTeamDocsManager.setTeamDocsVisible(getTeamId(), enabled)
                    view?.finishScreen()
                }, { error ->
                    handleError(error)
                    // On failure, visibility is not stored and the screen stays open.
                    view?.setLoading(false)
                })
            )
        }
    }

    fun init(teamInfo: TeamInfo) {
        this.team = teamInfo
        // `setLoading` receives whether this team's documents are currently marked visible.
        val isTeamAdded = viewTeamDocsManager.isTeamDocsVisible(teamInfo.detailedInfo().id)
        view?.apply {
            setLoading(isTeamAdded)
            showMembers(team.detailedInfo().members.map {
                mapMemberToMemberItem(
                    it,
                    team,
                    user.primaryEmail
                )
            })
        }

        showDocsSettings()
    }

    private fun removeUser(member: Member) {
        // Removes the first equal member in place, then rebuilds every item, so the positions
        // shown match this list again.
        team.detailedInfo().members.remove(member)
        val membersItems = team.detailedInfo().members.map {
            mapMemberToMemberItem(
                it,
                team,
                user.primaryEmail
            )
        }
        view?.showMembers(membersItems)
        dataChanged = true
    }

    fun removeUserFromTheTeam(position: Int) {
        // `position` indexes the same list that `init` and `removeUser` render; an out-of-range
        // value throws here, before any request. The local removal happens only after the server
        // call succeeds.
        val member = team.detailedInfo().members[position]
        compositeDisposable?.add(
            apiHelper.renameFolder(getTeamId(), member.id)
                .compose(applySchedulersObservable())
                .subscribe({ removeUser(member) }, { handleError(it) })
        )
    }

    fun processEditTeam(data: Intent?) {
        // `hasExtra` is checked first, so the default `true` never applies; a refresh happens only
        // when the extra is present and true.
        if (data != null && data.hasExtra("EXTRA_TEAM_UPDATED") && data.getBooleanExtra("EXTRA_TEAM_UPDATED", true)) {
            updateTeamInfo()
        }
    }

    fun onShowMemberDocumentsClicked(memberItem: MemberItem?) {
        // Nothing happens for a null item, a false flag, or an id that is no longer in the list.
        if (memberItem?.canViewMemberDocuments == true) {
            team.detailedInfo().members.find { it.id == memberItem.id }?.let {
                view?.showMemberDetails(it)
            }
        }
    }

    fun showRemoveUserDialog(memberItem: MemberItem?, position: Int) {
        // Blocks only the first member with the admin role name. With no admin, `firstOrNull`
        // gives null, and `null != memberItem.id` is true, so the dialog is shown for anyone.
        if (memberItem != null && team.detailedInfo().members.firstOrNull { it.role == TeamLocal.TeamRoles.ADMIN.roleName }?.id != memberItem.id) {
            view?.showMessage(position)
        }
    }

}
