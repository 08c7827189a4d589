/*
 * Runs the team edit screen. init stores the team id, name, current members and new-team flag,
 * then shows the name. complete either adds the given emails to an existing team or creates a team
 * and then invites the emails. Each request shows loading when it starts, hides it in doFinally,
 * and reports success through withView or failure through doOnError. The two member checks read
 * the stored member list, so init must run before them.
 */
package com.dratavo.signnownew.screen_teams.teams_detailed.team_edit

import com.dratavo.signnownew.data.entity.TeamLocal
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.network.response.Member
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.helpers.isEmptyTrimmed
import com.signnow.android.appliance.R
import io.reactivex.internal.operators.observable.ObservableJust
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

class EditTeamPresenter : BasePresenter<EditTeamView>() {

    private var teamId: String? = null
    private var teamName: String? = null
    private var teamMembers: ArrayList<Member>? = null
    private var newTeam: Boolean = false

    private val apiHelper: ApiHelper by inject()

    /**
     * The chain is built first but only subscribed after validation passes. A blank name or an
     * empty email list only shows an error. Otherwise the created team's response id is used for
     * the invite call.
     */
    private fun createTeam(teamName: String, emails: List<String>) {
        val observable = apiHelper.createTeam(teamName)
                .compose(applySchedulersObservable())
                .doOnSubscribe { withView { showLoading(R.string.team_loading_team) } }
                .doFinally { withView { hideLoading() } }

        when {
            teamName.isEmptyTrimmed() -> withView { showEmptyNameError() }
            emails.isEmpty() -> withView { showEmptyEmailsError() }
            else -> addDisposable {
                observable
                        .flatMap { response ->
                            if (emails.isNotEmpty()) {
                                apiHelper.inviteUsersToTeam(response.id, emails)
                            } else {
                                ObservableJust(Unit)
                            }
                        }
                        .subscribe(
                                { withView { onTeamCreated() } },
                                { throwable -> doOnError(throwable) }
                        )
            }
        }
    }

    /**
     * Only invites the emails to the team, and the team name is left as it is.
     */
    private fun updateTeam(id: String, emails: List<String>) {
        if (emails.isEmpty()) {
            withView { showEmptyEmailsError() }
        } else {
            apiHelper.inviteUsersToTeam(id, emails)
                    .doOnSubscribe { withView { showLoading(R.string.team_loading_team) } }
                    .doFinally { withView { hideLoading() } }
                    .subscribe(
                            { withView { onMembersUpdated() } },
                            { throwable -> doOnError(throwable) }
                    ).let(compositeDisposable::add)
        }
    }

    fun init(id: String?, name: String?, members: ArrayList<Member>?, new: Boolean) {
        this.teamId = id
        this.teamName = name
        this.teamMembers = members
        this.newTeam = new

        withView { showTeamName(this@EditTeamPresenter.teamName, this@EditTeamPresenter.newTeam) }
    }

    fun complete(teamName: String, emails: List<String>) {
        // A non-null teamId selects the update path and ignores teamName. For example, after init
        // with id "t1", complete passes its emails to inviteUsersToTeam("t1", emails).
        if (teamId != null) {
            updateTeam(teamId as String, emails)
        } else {
            createTeam(teamName, emails)
        }
    }

    /**
     * Finds the first member with an email that matches exactly and compares that member's role
     * with the ADMIN role name.
     */
    fun checkMemberIsAdminInTeam(newMemberEmail: String): Boolean {
        return (teamMembers?.firstOrNull({ it.emails.any { it == newMemberEmail } })?.role == TeamLocal.TeamRoles.ADMIN.roleName)
    }

    /**
     * Matches exactly, case-sensitively, over every email of every member. A null or empty list
     * gives false.
     */
    fun checkMemberExistsInTeam(newMemberEmail: String): Boolean {
        return if (teamMembers.isNullOrEmpty()) {
            false
        } else
            teamMembers?.any({ it.emails.any { it == newMemberEmail } }) as Boolean
    }

    companion object
}
