/*
 * Presenter for a screen that edits the user's first and last name and shows the saved signature
 * and initials. When the view attaches, it shows the stored user's names and email. On save, it
 * sends an update request only if a name changed, then writes the names the server returns into
 * local storage. Every subscription is registered through addDisposable, and the view receives
 * progress, success and error callbacks.
 */
package com.dratavo.signnownew.screen_account.change_personal_info

import androidx.room.EmptyResultSetException
import com.dratavo.signnownew.data.MultisignatureStorage
import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.network.response.UpdateUserResponse
import com.signnow.android.appliance.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.get
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

class ChangePersonalInfoPresenter : BasePresenter<ChangePersonalInfoView>() {

    private val multisignatureStorage: MultisignatureStorage by inject()
    private val apiHelper: ApiHelper by inject()
    private val userLocalStorage: UserLocalStorage by inject()

    // Resolved anew on every access
    private val user: UserLocal
        get() = get()

    private fun updateUserInfo() {
        val user = this.user
        getView()?.showUserInfo(user.firstName, user.lastName, user.primaryEmail)
    }

    override fun onViewAttached() {
        super.onViewAttached()

        updateUserInfo()
    }

    /**
     * Starts two independent loads, one for the full signature and one for the initials. Each
     * result carries its flag so the view can tell them apart.
     */
    fun loadSignatures() {
        loadSignature(true)
        loadSignature(false)
    }

    fun setHasChanges() {
        getView()?.showError()
    }

    /**
     * An EmptyResultSetException means no signature of that kind is stored, so the view is told to
     * show null instead of an error. All other errors go to handleError. Results arrive on the
     * main thread.
     */
    private fun loadSignature(initials: Boolean) = addDisposable {
        multisignatureStorage
                .getCurrentMultisignature(initials)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    getView()?.showSignature(it.data, initials)
                }, {
                    when (it) {
                        is EmptyResultSetException -> getView()?.showSignature(null, initials)
                        else -> handleError(it)
                    }
                })
    }

    fun saveChanges(firstName: String, lastName: String) {
        val updateRequests = ArrayList<Single<Unit>>()

        // Compares against the user as stored at this call. If neither name differs, the list
        // stays empty and no request is made.
        if (firstName != user.firstName || lastName != user.lastName) {
            updateRequests
                    .add(
                            apiHelper
                                    .updateUserInfo(firstName, lastName).singleOrError()
                                    .doOnSuccess { updateUser(it) }
                                    .map { Unit })
        }

        // With no pending requests, Single.just(Unit) still shows progress and then success. So
        // saving unchanged names reports success without any network call.
        addDisposable {
            // Waits for all pending update requests
            (if (updateRequests.isEmpty()) Single.just(Unit) else Single.zip(updateRequests) { Unit })
                    .doOnSubscribe { getView()?.showProgress(R.string.please_wait) }
                    .doOnTerminate { getView()?.hideProgress() }
                    .subscribe({ getView()?.showSuccess() }, { handleError(it) })
        }
    }

    /**
     * Copies the current user and replaces only the two names with the server's values, keeping
     * every other field. This runs in doOnSuccess, before showSuccess.
     */
    private fun updateUser(response: UpdateUserResponse) {
        val user = this.user.copy(firstName = response.firstName, lastName = response.lastName)
        userLocalStorage.setUserLocal(user)
    }
}
