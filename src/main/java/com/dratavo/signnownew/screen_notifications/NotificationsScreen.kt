package com.dratavo.signnownew.screen_notifications

import android.content.Context
import com.dratavo.signnownew.data.entity.TeamLocal
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.TeamsManager
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.signnow.android.appliance.R
import org.koin.core.get
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

/** The notifications screen's presenter: the user's pending team invitations. */
class NotificationsScreen : BasePresenter<NotificationsView>() {

    private val teamsManager: TeamsManager by inject()

    override fun onViewAttached() {
        super.onViewAttached()
        loadNotifications()
    }

    fun loadNotifications() {
        addDisposable {
            teamsManager.syncTeams()
                .map { teams ->
                    teams.filter { it.role == TeamLocal.TeamRoles.PENDING }.map {
                        TeamsNotification(
                            it.name.orEmpty(),
                            get<Context>().getString(R.string.account_notification_team_invite, it.name.orEmpty())
                        )
                    }
                }
                .compose(applySchedulersObservable())
                .doOnSubscribe { view?.showLoading(R.string.please_wait) }
                .doFinally { view?.dismissLoading() }
                .subscribe({ view?.showNotifications(it) }, { handleError(it) })
        }
    }
}
