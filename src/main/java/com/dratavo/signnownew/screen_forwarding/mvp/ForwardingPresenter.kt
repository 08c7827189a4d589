package com.dratavo.signnownew.screen_forwarding.mvp

import com.dratavo.signnownew.network.ApiHelper
import com.signnow.android.appliance.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

class ForwardingPresenter : BasePresenter<ForwardingView>() {

    private val apiHelper by inject<ApiHelper>()

    /**
     * Reassign [documentId]'s signer.
     *
     * @param documentId current document to operate with.
     * @param inviteId current invite acting invite.
     * @param roleId current invite target role.
     * @param newEmail new user email to invite.
     */
    fun reassignUser(
        documentId: String,
        inviteId: String,
        roleId: String,
        newEmail: String
    ) {
        // Registered so the request is disposed with the presenter instead of calling back into a
        // dead view.
        addDisposable {
            // The request runs on the io scheduler and its results are delivered on the main
            // thread, where view calls are made.
            apiHelper
                .forwardInvite(documentId, inviteId, newEmail, roleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    getView()
                        ?.showLoadingRes(R.string.invite_signers_sending_invite)
                }
                .doFinally {
                    // Runs on both success and error, so the loader never stays visible.
                    getView()?.hideLoading()
                }
                .subscribe({
                    // getView() may be null if the screen was detached during the request.
                    getView()?.returnToEditor()
                }, { e ->
                    handleError(e)
                })
        }
    }
}
