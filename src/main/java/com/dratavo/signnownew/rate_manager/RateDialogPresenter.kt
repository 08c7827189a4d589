/*
 * Drives a rating dialog: processRate keeps the chosen rating, then either reports success and
 * marks the app rated through RateManager, or switches to the FEEDBACK state. sendFeedback posts
 * the feedback text with that stored rating and the local user id off the main thread, showing a
 * loading indicator meanwhile. On success it marks rated and moves to THANKS. The RateBoxState
 * enum maps each state to one RateView call.
 */
package com.dratavo.signnownew.rate_manager

import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.network.ApiHelper
import com.signnow.android.appliance.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

class RateDialogPresenter : BasePresenter<RateView>() {
    private val apiHelper: ApiHelper by inject()
    private val rateManager: RateManager by inject()
    private val userLocalStorage: UserLocalStorage by inject()
    /**
     * Set only by processRate and sent as text with feedback, so a rating of 3 is sent as "3".
     */
    private var currentRate: Int? = null
    private var currentState: RateBoxState? = null

    fun clearCounter() {
        rateManager.clearCounter()
        view?.close()
    }

    fun showNewState(state: RateBoxState) {
        currentState = state
        // With no attached view, the state is still stored but nothing is shown.
        currentState?.showView(view)
    }

    fun processRate(rating: Int) {
        currentRate = rating
        // Ratings of 4 and above count as positive; lower ones ask for feedback
        if (rating >= 4) {
            view?.showRateSuccess()
            rateManager.onRated()
        } else {
            showNewState(RateBoxState.FEEDBACK)
        }
    }

    fun sendFeedback(feedbackText: String) {
        val disposable =
                apiHelper.sendFeedback(feedbackText, currentRate.toString(), userLocalStorage.getUserLocal()!!.userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { view?.showLoading(R.string.please_wait) }
                        .doFinally { view?.hideLoading() }
                        .subscribe({
                            // Feedback marks the app rated too, so a low rating counts as rated
                            // once feedback is sent.
                            rateManager.onRated()
                            showNewState(RateBoxState.THANKS)
                            view?.showSendComplete()
                        }, { error -> handleError(error) })

        // Added so the presenter's disposables can cancel the request.
        compositeDisposable?.add(disposable)
    }

    enum class RateBoxState {
        RATING {
            override fun showView(view: RateView?) {
                view?.showRating()
            }
        },
        FEEDBACK {
            override fun showView(view: RateView?) {
                view?.showFeedback()
            }
        },
        THANKS {
            override fun showView(view: RateView?) {
                view?.showThanks()
            }
        };

        abstract fun showView(view: RateView?)
    }
}
