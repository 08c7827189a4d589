/*
 * Each load syncs teams through TeamsManager, keeps the pending invitations and builds one list
 * with those invitations first and the user's protected-document notices after. pendingTeams is
 * shared with respondJoinTeam, which finds an invitation by its list position; that works only
 * because invitations lead the list. After an answer the whole list is loaded again.
 */
package com.dratavo.signnownew.screen_notifications

import android.content.Context
import com.dratavo.signnownew.data.entity.TeamLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.TeamsManager
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.signnow.android.appliance.R
import org.koin.core.get
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

/** The notifications screen's presenter: the user's pending team invitations, then the protected documents sent to the user. */
class NotificationsScreen : BasePresenter<NotificationsView>() {

    private val teamsManager: TeamsManager by inject()
    /**
     * Replaced on each successful sync, in the same order the invitations take at the top of the
     * list.
     */
    private var pendingTeams = emptyList<TeamLocal>()

    override fun onViewAttached() {
        super.onViewAttached()
        // Loading starts as soon as a view attaches.
        loadNotifications()
    }

    fun loadNotifications() {
        addDisposable {
            // The loading dialog shows on subscribe and closes after success or error; errors go
            // to handleError.
            teamsManager.syncTeams()
                .map { teams ->
                    pendingTeams = teams.filter { it.role == TeamLocal.TeamRoles.PENDING }
                    // Invitations come first: with 2 pending teams and 3 protected notices,
                    // positions 0 and 1 are teams and 2 to 4 are notices. Null names become empty
                    // text.
                    pendingTeams.map {
                        TeamsNotification(
                            it.name.orEmpty(),
                            get<Context>().getString(R.string.account_notification_team_invite, it.name.orEmpty())
                        )
                    } + get<UserLocal>().protectedDocsNotifications.map {
                        // The notices come from the UserLocal resolved from Koin at this moment,
                        // not from the team sync.
                        ProtectedNotification(
                            it.inviter.orEmpty(),
                            it.documentName.orEmpty(),
                            get<Context>().getString(R.string.account_notification_protected_document, it.inviter.orEmpty(), it.documentName.orEmpty())
                        )
                    }
                }
                .compose(applySchedulersObservable())
                .doOnSubscribe { view?.showLoading(R.string.please_wait) }
                .doFinally { view?.dismissLoading() }
                .subscribe({ view?.showNotifications(it) }, { handleError(it) })
        }
    }

    /** Joins or declines the team of the invitation at [position] (they come first), then lists the notifications again. */
    fun respondJoinTeam(position: Int, accept: Boolean) {
        // An invitation without a request id is skipped, and no request is sent.
        val requestId = pendingTeams[position].requestId ?: return
        // Declining is mapped to Unit. On success the list reloads from a fresh sync; on error
        // nothing reloads.
        addDisposable {
            (if (accept) teamsManager.acceptInvite(requestId) else teamsManager.declineInvite(requestId).map { Unit })
                .compose(applySchedulersObservable())
                .subscribe({ loadNotifications() }, { handleError(it) })
        }
    }
}
