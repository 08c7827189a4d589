/*
 * Drives a screen for one document group's invite: it resends the invite, reloads the group, and
 * builds an invite-update request for a chosen action. Both network calls go through the
 * DocumentGroupsManager, which is fetched from Koin on first use. Each call turns the inherited
 * loadingState on when subscribed and off when it ends, and sends errors to processError. A
 * reloaded group is posted to updatedGroupLiveData, while the update request only goes to
 * editInviteLiveData for an observer to act on, with no network call here.
 */
package com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.group_details.invite_status_of_group

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.mvvm.LoadingData
import com.dratavo.signnownew.network.body.Action
import com.dratavo.signnownew.network.body.GroupWithInvites
import com.dratavo.signnownew.screen_main.fragment.documet_groups.DocumentGroupsManager
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.DocumentGroupInviteUpdate
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import com.signnow.android.appliance.R

class GroupInviteStatusActivityViewModel : BaseViewModel() {

    /**
     * The lookup runs on first access without synchronization, so the manager is resolved only
     * when the first call needs it.
     */
    private val managerLazy = lazy(LazyThreadSafetyMode.NONE) { getKoin().get<DocumentGroupsManager>() }

    val editInviteLiveData = MutableLiveData<DocumentGroupInviteUpdate>()
    val updatedGroupLiveData = MutableLiveData<GroupWithInvites>()

    /**
     * Does nothing unless the group id and invite id are both non-null; the Boolean result is
     * ignored, so only loading state and errors are visible.
     */
    fun resendInvite(email: String, groupWithInvites: GroupWithInvites?) {
        groupWithInvites?.group?.id?.let { groupId: String ->
            groupWithInvites.intives?.id?.let { inviteId: String ->
                manager.resendInvite(groupId, inviteId, email)
                    .compose<Boolean>(applySchedulersObservable())
                    .doOnSubscribe {
                        loadingState.value = LoadingData(true, R.string.please_wait)
                    }
                    .doFinally {
                        loadingState.value = LoadingData(false)
                    }
                    .subscribeAndDispose(
                        onNext = {},
                        onError = { processError(it) }
                    )
            }
        }
    }

    fun loadGroup(groupId: String) {
        manager.loadGroup(groupId)
            .compose<GroupWithInvites>(applySchedulersObservable())
            .doOnSubscribe {
                loadingState.value = LoadingData(true, R.string.please_wait)
            }
            .doFinally {
                loadingState.value = LoadingData(false)
            }
            .subscribeAndDispose(
                onNext = { updatedGroupLiveData.value = it },
                onError = { processError(it) }
            )
    }

    /**
     * Uses the first step whose actions contain the given action. For steps [A: sign], [B: sign,
     * view] and action sign, the request gets A's id. It emits nothing if no step matches or any
     * id is null.
     */
    fun startUpdateInviteFlow(action: Action, groupWithInvites: GroupWithInvites?, isReplaceSigner: Boolean) {
        groupWithInvites?.group?.id?.let { groupId: String ->
            groupWithInvites.intives?.id?.let { inviteId: String ->
                groupWithInvites.intives?.steps?.firstOrNull {
                    it.actions?.contains(action) == true
                }?.id?.let { stepId: String ->
                    editInviteLiveData.value = DocumentGroupInviteUpdate(
                        groupId,
                        inviteId,
                        stepId,
                        action,
                        isReplaceSigner
                    )
                }
            }
        }
    }

    /**
     * The delegate reads managerLazy during construction, so this line must stay below that
     * declaration.
     */
    private val manager by managerLazy
}
