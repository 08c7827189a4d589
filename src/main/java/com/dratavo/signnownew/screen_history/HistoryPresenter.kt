/*
 * Fetches a document's history events through ApiHelper and hands the view a flat list in which
 * each run of events sharing the same email and client app name is preceded by one
 * HistoryEventHeader. The view's loading indicator is shown when the request is subscribed and
 * hidden when it ends, and errors go to onError. The subscription is kept in compositeDisposable
 * when that is not null.
 */
package com.dratavo.signnownew.screen_history

import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.network.response.HistoryEvent
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.helpers.capWordsDividedByUnderscore
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

class HistoryPresenter : BasePresenter<HistoryView>() {
    private val apiHelper: ApiHelper by inject()

    /**
     * loadingMessage is only passed to showLoading; docId selects whose history is requested.
     */
    fun loadHistory(docId: String, loadingMessage: String) {
        // The schedulers come first, so the loading hooks below run on the main thread.
        val disposable = apiHelper.getDocumentHistory(docId)
                .compose(applySchedulersObservable())
                .doOnSubscribe {
                    view?.showLoading(loadingMessage)
                }
                .map { historyEvents ->
                    // The formatted event names are computed but not stored; the list is passed on unchanged.
                    historyEvents.map { it.event.capWordsDividedByUnderscore() }
                    historyEvents
                }
                .doFinally {
                    // doFinally runs after success, error or disposal, so the indicator is hidden
                    // in every case.
                    view?.hideLoading()
                }
                .subscribe({ prepareHistoryAndShow(it) }, { onError(it) })
        compositeDisposable?.add(disposable)
    }

    private fun prepareHistoryAndShow(historyEvents: List<HistoryEvent>) {
        // Holds the email and client of the event just added, so a header is only inserted when
        // that pair changes.
        var previousEventEmail = ""
        var previousEventClient = ""
        val historyList = mutableListOf<HistoryEventBase>()
        historyEvents.forEach {
            // A header is compared only against the immediately previous event: for A(x, web),
            // B(x, web), C(y, web), D(x, web) the result is [H(x), A, B, H(y), C, H(x), D].
            if (previousEventEmail != it.email ||
                    previousEventClient != it.clientAppName) {
                historyList.add(HistoryEventHeader(it.email, it.clientAppName))
            }
            historyList.add(it)
            previousEventEmail = it.email
            previousEventClient = it.clientAppName
        }
        view?.showEvents(historyList)
    }
}
