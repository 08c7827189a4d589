package com.dratavo.signnownew.screen_login.base

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.fingerprint.BiometricUtils
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.prefs.AppPreferences
import com.dratavo.signnownew.prefs.DefaultSharedPreferences
import com.dratavo.signnownew.utils.attachment.LoginManager
import com.signnow.android.appliance.R
import io.reactivex.Observable
import org.koin.core.inject

/**
 * What the sign-in and sign-up view models share: the server, the login state, the stored
 * credentials for biometric sign-in, and the event of a completed sign-in.
 */
abstract class BaseAuthActivityViewModel : BaseViewModel() {

    protected val apiHelper: ApiHelper by inject()
    protected val loginManager: LoginManager by inject()
    protected val biometricAuthManager: BiometricUtils by inject()
    protected val appPreferences: AppPreferences by inject()
    protected val authPreferences: DefaultSharedPreferences by inject()

    /** Posted once the user is signed in. */
    val authSuccessEvent = AuthEvent<Unit>()

    protected fun <T> subscribeCompose(observable: Observable<T>) {
        observable.bySubscribeCompose()
    }

    protected fun <T> Observable<T>.subscribeComposeWithLoading(
        success: (T) -> Unit,
        error: (Throwable) -> Unit,
        @StringRes customLoadingText: Int = R.string.please_wait
    ) {
        bySubscribeComposeLoading(onNext = success, onError = error, loadingRes = customLoadingText)
    }

    class AuthEvent<T> : MutableLiveData<T>() {
        fun emit(value: T) = postValue(value)
    }
}
