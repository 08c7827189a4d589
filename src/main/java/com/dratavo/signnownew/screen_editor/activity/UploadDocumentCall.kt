/*
 * Builds and subscribes an RxJava chain that uploads a new document: each upload request triggers
 * syncDocuments and then createLocalDocument with the presenter's userLocal and name. The work
 * runs on the io scheduler, and results come back on the Android main thread. On success it logs,
 * sends an A/B event, hides loading and finishes with the new document's id. Errors go to
 * handleError, and in every case an UploadFinishedEvent is posted at the end.
 */
package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.screen_editor.activity.DocumentEditor.EndAction
import com.dratavo.signnownew.app.ab_tests.experiments.ABTestEvent
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.events.UploadFinishedEvent
import com.dratavo.signnownew.network.exceptions.NoInternetError
import com.signnow.android.appliance.R
import common.logging.base.analytics.logger.AnalyticsLogger
import io.reactivex.internal.operators.observable.ObservableJust
import io.reactivex.disposables.Disposable

internal class UploadDocumentCall(private val presenter: EditorPresenter<*>, private val name: String, private val endAction: EndAction) :
    Function0<Disposable> {
    /**
     * Returns the subscription's Disposable, so disposing it cancels the chain, including any
     * further upload requests from the view.
     */
    override fun invoke(): Disposable {
        // Without a view or its pending requests, start from a single emission
        return (presenter.view?.uploadRequests() ?: ObservableJust(Unit))
            .flatMap(io.reactivex.functions.Function { _: Unit -> presenter.documentsStoringManager.syncDocuments() })
            .flatMap(io.reactivex.functions.Function { _: Unit -> presenter.localDocumentsCache.createLocalDocument(presenter.userLocal, name) })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnError(io.reactivex.functions.Consumer<Throwable> {
                // Only a missing connection gets its own message here, on the main thread; every
                // error still reaches handleError below.
                if (it is NoInternetError) {
                    presenter.showNoInternetError()
                }
            })
            .doOnSubscribe(io.reactivex.functions.Consumer<Disposable> { presenter.view?.showMessage(R.string.document_is_uploading) })
            .doFinally(io.reactivex.functions.Action { presenter.eventBus.post(UploadFinishedEvent()) })
            .subscribe(
                io.reactivex.functions.Consumer<DocumentLocal>({
                    AnalyticsLogger.log(presenter.tag, "uploadNewDocument success")
                    ABTestEvent("app-all-documents-uploaded").send(presenter.userInfo.userId)
                    presenter.view?.hideLoading()
                    // The id of the DocumentLocal emitted by createLocalDocument is what the
                    // editor finishes with, through the same finishWithDocument path an update
                    // uses.
                    presenter.finishWithDocument(endAction, it.id)
                }),
                io.reactivex.functions.Consumer<Throwable> {
                    // doFinally posts UploadFinishedEvent after this handler runs, just as it does
                    // after completion or disposal.
                    presenter.handleError(it)
                }
            )
    }

}
