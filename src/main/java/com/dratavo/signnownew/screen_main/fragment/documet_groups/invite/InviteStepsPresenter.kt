/*
 * Holds the document group read from an intent, validates lists of step actions against it and
 * sends the invite through DocumentGroupsManager. fetchData has to run first: until then the group
 * is null, so checkSequence returns false and sendInvite passes null to the manager. Sending runs
 * on the io scheduler and reports back on the main thread. A loading indicator is shown while the
 * request is in flight. Errors end either as a message for the view or in the common onError
 * handler.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.invite

import android.content.Intent
import com.dratavo.signnownew.network.body.GroupWithInvites
import com.dratavo.signnownew.screen_main.fragment.documet_groups.DocumentGroupsManager
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.StepAction
import com.signnow.android.appliance.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

/**
 * Presenter of the invite steps: checks the sequence of step actions and sends the invite.
 * */
class InviteStepsPresenter : BasePresenter<InviteStepsView>() {
    private val manager: DocumentGroupsManager by inject()
    /**
     * Null until fetchData finds a parcelable under "GROUP_WITH_INVITE_KEY".
     */
    var groupWithInvites: GroupWithInvites? = null

    fun sendInvite(actionsToSend: List<StepAction>) {
        addDisposable {
            manager.sendInvite(groupWithInvites, actionsToSend)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { this@InviteStepsPresenter.getView()?.showLoading(R.string.please_wait) }
                .doFinally { this@InviteStepsPresenter.getView()?.hideLoading() }
                .subscribe(
                    { this@InviteStepsPresenter.getView()?.onSendSuccess() },
                    { cause ->
                        val errorMessage = (cause as? DocumentGroupsManager.NotValidSequence)?.message
                        val view = this@InviteStepsPresenter.getView()

                        // An invalid sequence with a message is shown to the user, everything else goes to the common handler
                        if (cause is DocumentGroupsManager.NotValidSequence && errorMessage != null && view != null) {
                            view.showError(errorMessage)
                        } else {
                            onError(cause)
                        }
                    }
                )
        }
    }

    /**
     * Returns false when no group is loaded. Otherwise the manager's verdict on these actions is
     * returned.
     */
    fun checkSequence(actions: List<StepAction>): Boolean {
        groupWithInvites?.let { group ->
            return manager.isValidSequence(group, actions)
        }

        return false
    }

    fun fetchData(intent: Intent) {
        // The key has to match the one the starting screen used, or the group stays null.
        groupWithInvites = intent.getParcelableExtra("GROUP_WITH_INVITE_KEY")
    }
}
