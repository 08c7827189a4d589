/*
 * Posts the user's feedback text and rating for the current user and shows a loading message while
 * the request runs. On success it records the sent feedback in RateManager before leaving the
 * screen; errors go to handleError.
 */
package com.dratavo.signnownew.screen_account.rate_us

import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.rate_manager.RateManager
import com.signnow.android.appliance.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.get
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

/** Sends the feedback with the rating; the screen closes once it is sent. */
class RateUsFeedbackPresenter : BasePresenter<RateUsFeedbackView>() {

    private val apiHelper: ApiHelper by inject()
    private val rateManager: RateManager by inject()

    fun sendFeedback(text: String, rating: Float) {
        val userLocal: UserLocal = get()
        addDisposable {
            // The rating is truncated before sending, so 4.5 is sent as "4".
            apiHelper.sendFeedback(text, rating.toInt().toString(), userLocal.userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.showLoading(R.string.please_wait) }
                .doFinally { view?.dismissLoading() }
                .subscribe({
                    // Recorded before goBack, so the flag is stored even if the view is already
                    // gone.
                    rateManager.setFeedbackSent()
                    view?.goBack()
                }, {
                    handleError(it)
                })
        }
    }
}
