/*
 * Changes the password on the server, then logs in again with the new password and hands that
 * result to LoginManager, all in one RxJava chain given to addSubscription. Progress is published
 * through loadingState, success through passwordChangedLiveData, and any failure through
 * processError.
 */
package com.dratavo.signnownew.screen_account.change_password

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.mvvm.LoadingData
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.attachment.LoginManager
import org.koin.core.get
import org.koin.core.inject

class ChangePasswordActivityViewModel : BaseViewModel() {

    // region DI
    private val apiHelper: ApiHelper by inject()
    private val loginManager: LoginManager by inject()
    // endregion

    val passwordChangedLiveData = MutableLiveData<Unit>()

    /**
     * Resolved from Koin on each access, so primaryEmail comes from whatever UserLocal the
     * container holds when the chain runs.
     */
    private val userLocal: UserLocal
        get() = get()

    fun changePassword(currentPassword: String, newPassword: String) {
        addSubscription {
            // Each flatMap starts its call only after the previous one emits, so a failed update
            // skips the re-login entirely.
            apiHelper.updateUserInfo(newPassword = newPassword, currentPassword = currentPassword)
                .flatMap {
                    // Log in again with the new password to refresh the access token
                    apiHelper.loginWithPassword(userLocal.primaryEmail, newPassword)
                        .flatMap {
                            loginManager.login(it)
                        }
                }
                .compose(applySchedulersObservable())
                .doOnSubscribe {  loadingState.value = LoadingData(true) }
                .doFinally { loadingState.value = LoadingData(false) }
                .subscribe(
                    {
                        // postValue hands the event to observers on the main thread; Unit carries
                        // no data, only the fact of success.
                        passwordChangedLiveData.postValue(Unit)
                    },
                    {
                        // An error from any step, including the re-login after a successful
                        // update, ends here instead of at the success signal.
                        processError(it)
                    }
                )
        }
    }
}
