/*
 * Deletes the user's account through the API and signals a logout when the deletion succeeds.
 * startDeletingFlow sends the password with the current UserLocal and shows a loading state while
 * the request runs. The loading state is cleared however the request ends. Success posts to
 * logoutLiveData and errors go to processError. logoutUser hands the given activity to
 * LogoutManager.
 */
package com.dratavo.signnownew.screen_delete_account.mvvm

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.mvvm.LoadingData
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import com.dratavo.signnownew.utils.managers.LogoutManager

class DeleteAccountActivityViewModel : BaseViewModel() {
    private val apiHelper by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<ApiHelper>()
    }
    private val logoutManager by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<LogoutManager>()
    }
    /**
     * UserLocal is fetched from Koin on every call instead of being held lazily, so each deletion
     * uses the instance Koin provides at that moment.
     */
    private fun getUserLocal() = getKoin().get<UserLocal>()

    val logoutLiveData: MutableLiveData<Unit> = MutableLiveData()

    fun logoutUser(deleteAccountActivity: DeleteAccountActivityMVVM) {
        logoutManager.logout(deleteAccountActivity)
    }

    fun startDeletingFlow(pass: String) {
        apiHelper.deleteUser(pass, getUserLocal())
            .compose(applySchedulersObservable())
            .doOnSubscribe {
                // Set on subscribe so the indicator shows before the request is sent.
                loadingState.setValue(LoadingData(true, message = "Deleting..."))
            }
            .doFinally {
                loadingState.setValue(LoadingData(false))
            }
            .subscribeAndDispose({ logoutLiveData.postValue(Unit) }, { processError(it) })
    }

}
