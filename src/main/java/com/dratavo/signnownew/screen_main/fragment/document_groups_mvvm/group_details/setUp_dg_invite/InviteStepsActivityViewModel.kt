/*
 * Validates and sends the invite steps for one document group through an injected
 * DocumentGroupsManager. The activity passes the adapter's step actions to checkSequence, whose
 * result drives sendButtonEnabledLiveData. It also passes them to sendInvite, which reports
 * progress through loadingState and signals success on inviteSend.
 */
package com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.group_details.setUp_dg_invite

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.mvvm.ErrorMessage
import com.dratavo.signnownew.mvvm.LoadingData
import com.dratavo.signnownew.network.body.GroupWithInvites
import com.dratavo.signnownew.screen_main.fragment.documet_groups.DocumentGroupsManager
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.StepAction
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import com.signnow.android.appliance.R
import org.koin.core.inject

class InviteStepsActivityViewModel(
        private val groupWithInvites: GroupWithInvites
) : BaseViewModel() {

    val sendButtonEnabledLiveData = MutableLiveData<Boolean>()
    val inviteSend = MutableLiveData<Unit>()
    private val manager: DocumentGroupsManager by inject()

    fun checkSequence(actions: List<StepAction>) {
        sendButtonEnabledLiveData.setValue(manager.isValidSequence(groupWithInvites, actions))
    }

    /**
     * The loading indicator is shown on subscribe and hidden in doFinally, so it is cleared after
     * success and after an error alike.
     */
    fun sendInvite(actionsToSend: List<StepAction>) {
        val inviteUsers = manager.sendInvite(groupWithInvites, actionsToSend).compose(applySchedulersObservable())
                .doOnSubscribe { loadingState.setValue(LoadingData(true, R.string.please_wait)) }
                .doFinally { loadingState.setValue(LoadingData(false)) }

        inviteUsers.subscribeAndDispose(onNext = {
            inviteSend.setValue(Unit)
        }, onError = { processError(it) })
    }

    /**
     * A NotValidSequence that carries a message is shown as that text through
     * notifyMessageLiveData. One without a message, and any other error, gets the base class
     * handling.
     */
    override fun processError(e: Throwable) {
        when (e) {
            is DocumentGroupsManager.NotValidSequence -> {
                val message = e.message
                if (message != null) {
                    notifyMessageLiveData.setValue(ErrorMessage(-1, message, 1))
                } else {
                    super.processError(e)
                }
            }
            else -> super.processError(e)
        }
    }
}
