package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.app.ab_tests.experiments.ABTestEvent
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.events.UploadFinishedEvent
import com.dratavo.signnownew.network.exceptions.NoInternetError
import com.signnow.android.appliance.R
import common.logging.base.analytics.logger.AnalyticsLogger
import d.b.z.e.c.z
import io.reactivex.disposables.Disposable

/**
 * Builds the upload chain: sync stored documents, create the local document named by name, then
 * finish with endAction.
 */
private class UploadDocumentCall(private val presenter: EditorPresenter, private val name: String, private val endAction: EndAction) :
    Function0<Disposable> {
    override fun invoke(): Disposable {
        // Without a view or its pending requests, start from a single emission
        return (presenter.view?.uploadRequests() ?: z(Unit))
            .b(d.b.y.e_2 { _: Unit -> presenter.documentsStoringManager.syncDocuments() })
            .b(d.b.y.e_2 { _: Unit -> presenter.localDocumentsCache.createLocalDocument(presenter.userLocal, name) })
            .b(d.b.y.d_2<Throwable> {
                // Only a missing connection gets its own message here; every error still reaches
                // handleError below.
                if (it is NoInternetError) {
                    presenter.showNoInternetError()
                }
            })
            .b(d.b.c0.a_2.b())
            .a(d.b.w.b.a_2.a())
            .d(d.b.y.d_2<Disposable> { presenter.view?.showMessage(R.string.document_is_uploading) })
            .a(d.b.y.a_2 { presenter.eventBus.a(UploadFinishedEvent()) })
            .a(
                d.b.y.d_2<DocumentLocal>({
                    // Success runs on the main thread, so hiding the loader and finishing are safe
                    // to touch the view.
                    AnalyticsLogger.log(presenter.tag, "uploadNewDocument success")
                    ABTestEvent("app-all-documents-uploaded").track(presenter.userInfo.userId)
                    presenter.view?.hideLoading()
                    presenter.finishWithDocument(endAction, it.id)
                }),
                d.b.y.d_2<Throwable> {
                    // Errors from sync or creation land here after the no-internet message above.
                    presenter.handleError(it)
                }
            )
    }

}
