/*
 * Loads a survey from the API, saves it in SurveyHolder, then asks the view to show the form; it
 * later posts the chosen answers and reports the result to the view. Each request runs on the IO
 * scheduler, delivers on the main thread and is started through runRequest. Failures are only
 * logged, and the view gets no callback for them.
 */
package com.dratavo.signnownew.screen_account.delete_feedback

import common.logging.base.analytics.logger.AnalyticsLogger
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.network.response.AnswerOption
import com.dratavo.signnownew.network.response.AnswerOptionCheckbox
import com.dratavo.signnownew.network.response.AnswerOptionText
import com.dratavo.signnownew.network.response.SurveyResponse
import com.dratavo.signnownew.screen_main.MainScreenPresenter
import com.dratavo.signnownew.utils.helpers.isDebug
import com.signnow.android.appliance.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import signnow.base.sn_base.mvp.BasePresenter

class DeleteFeedbackPresenter : BasePresenter<DeleteFeedbackView>() {

    /**
     * Resolved from Koin on first use; mode NONE skips locking, so access is expected from a
     * single thread.
     */
    private val apiHelper: ApiHelper by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<ApiHelper>()
    }

    fun fetchData() {
        runRequest {
            // The map step saves the response before the success handler runs, so showFeedbackForm
            // comes only after SurveyHolder holds the data.
            apiHelper.feedbackData
                .map { response: SurveyResponse -> SurveyHolder.save(response) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.showFeedbackForm()

                }, { error ->
                    AnalyticsLogger.logError(
                        MainScreenPresenter.tag,
                        "fetchFeedbackForm load fail",
                        error
                    )
                })
        }
    }

    /**
     * Sends several checkbox choices and the free-text answers in one request; progress appears on
     * subscribe, and doFinally hides it on success and on failure.
     */
    fun sendFeedback(selectedOptions: List<AnswerOptionCheckbox>, textAnswers: List<AnswerOptionText>) {
        // In debug builds the request is skipped and the result is shown right away
        if (isDebug()) {
            view?.showSendResult()

        } else {
            runRequest {
                apiHelper.sendAnswersForSurvey(selectedOptions, textAnswers)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { view?.showProgress(R.string.please_wait) }
                    .doFinally { view?.hideProgress() }
                    .subscribe({
                        view?.showSendResult()
                    }, { error ->
                        AnalyticsLogger.logError("DeleteFeedbackPresenter", "sendFeedback fail", error)
                    })
            }
        }
    }

    /**
     * Overload for one chosen option, with the same debug shortcut and progress handling but
     * calling selectAnswerOption.
     */
    fun sendFeedback(selectedOptions: AnswerOption) {
        if (isDebug()) {
            view?.showSendResult()
        } else {
            runRequest {
                apiHelper.selectAnswerOption(selectedOptions)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { view?.showProgress(R.string.please_wait) }
                    .doFinally { view?.hideProgress() }
                    .subscribe({
                        view?.showSendResult()
                    }, { error ->
                        AnalyticsLogger.logError("DeleteFeedbackPresenter", "sendFeedback fail", error)
                    })
            }
        }
    }
}
