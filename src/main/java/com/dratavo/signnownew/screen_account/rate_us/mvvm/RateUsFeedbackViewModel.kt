/*
 * Sends the user's feedback text and rating to the server and reports the outcome to the UI.
 * loadingState is raised on subscribe and cleared in doFinally. On success the rate manager is
 * told feedback was sent before feedbackSentLiveData fires, and errors go to processError.
 */
package com.dratavo.signnownew.screen_account.rate_us.mvvm

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.mvvm.LoadingData
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.rate_manager.RateManager
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import org.koin.core.get
import org.koin.core.inject

class RateUsFeedbackViewModel : BaseViewModel() {

    private val apiHelper: ApiHelper by inject()
    private val rateManager: RateManager by inject()
    /**
     * Looked up through Koin on every read rather than stored in a field.
     */
    private val userLocal: UserLocal
        get() = get()

    val feedbackSentLiveData = MutableLiveData<Unit>()

    private fun getComposedText(email: String, feedback: String): String {
        return "Email:[$email] \n $feedback"
    }

    fun sendFeedback(feedback: String, rate: Float) {
        addSubscription {
            val text = getComposedText(userLocal.primaryEmail, feedback)
            // toInt() truncates toward zero, so a 4.5 rating is sent as "4".
            apiHelper.sendFeedback(text, rate.toInt().toString(), userLocal.userId)
                .compose(ObservableTransformerAdapter(applySchedulersObservable()))
                .doOnSubscribe { loadingState.value = LoadingData(true) }
                .doFinally { loadingState.value = LoadingData(false) }
                .subscribe({
                    rateManager.setFeedbackSent()
                    feedbackSentLiveData.postValue(Unit)
                }, {
                    processError(it)
                })
        }
    }
}
