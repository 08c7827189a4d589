/*
 * Drives a two-factor PIN screen: it sends an entered PIN or asks for a new one through
 * TFAManager, and reports results through LiveData and the shared notifier. A successful resend,
 * or an AnotherError, starts a countdown that posts the seconds left once per second and shows a
 * resend-succeeded message.
 */
package com.dratavo.signnownew.screen_pin

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.mvvm.ErrorMessage
import com.dratavo.signnownew.network.exceptions.AnotherError
import com.dratavo.signnownew.utils.managers.TFAManager
import com.signnow.android.appliance.R
import java.util.concurrent.TimeUnit
import io.reactivex.Observable

class TfaActivityViewModel : BaseViewModel() {

    /**
     * Resolved from Koin on first use; NONE mode skips locking, so the first access must come from
     * a single thread.
     */
    private val tfaManager by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<TFAManager>() }

    val pinSuccessfullyEnteredLiveData = MutableLiveData<Unit>()
    val updateTimerLiveData = MutableLiveData<Long>()

    private fun pinResentSuccessfully() {
        startTimer()
        notifier.postValue(ErrorMessage(R.string.tfa_activity_resend_succeed))
    }

    private fun startTimer() {
        // Emits 0 to 29 with the first value at once and then one per second, so 30 - it posts 30,
        // 29, down to 1 and never 0.
        Observable.intervalRange(0, 30, 0, 1, TimeUnit.SECONDS)
            .subscribeCompose(
                doOnNext = {
                    updateTimerLiveData.postValue(30 - it)
                },
                doOnError = {
                    processError(it)
                }
            )
    }

    /**
     * Posts Unit once for each value the manager's stream emits; only the success path is handled
     * here.
     */
    fun sendPin(pin: String, email: String, password: String) {
        tfaManager.sendPin(pin, email, password)
            .subscribeComposeWithLoading(
                doOnNext = {
                    pinSuccessfullyEnteredLiveData.postValue(Unit)
                }
            )
    }

    fun resendPin(email: String, password: String) {
        tfaManager.resendPin(email, password)
            .subscribeComposeWithLoading(
                doOnNext = {
                    pinResentSuccessfully()
                },
                doOnError = { throwable ->
                    if (throwable is AnotherError) {
                        // This error type is treated as a successful resend
                        pinResentSuccessfully()
                    } else {
                        // Any other failure shows the resend-failed message and starts no
                        // countdown.
                        notifier.postValue(ErrorMessage(R.string.tfa_activity_resend_failed))
                    }
                }
            )
    }
}
