/*
 * Drives the screen that emails a document through the API, doing both of its jobs off the main
 * thread and reporting results back on it. initDocInfo reads the stored document, caches whether
 * it has attachments, and shows its name. sendEmail later passes that cached flag to the API, so
 * the flag stays false if sending starts before the load finishes. Each request shows progress on
 * subscribe and hides it when it finishes, and sends any error to handleError.
 */
package com.dratavo.signnownew.screen_email_via_signnow

import com.google.gson.Gson
import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.network.ApiHelper
import com.signnow.android.appliance.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

class EmailViaSignnowPresenter : BasePresenter<EmailViaSignnowView>() {
    private val apiHelper by inject<ApiHelper>()
    private val documentsStorage by inject<DocumentsStorage>()
    private val gson by inject<Gson>()
    /**
     * Starts false and is set only in initDocInfo's map step on the io thread.
     */
    private var hasAttachments: Boolean = false

    fun initDocInfo(documentId: String?) {
        // A null id does nothing, so no progress indicator and no name are shown.
        documentId?.let {
            addDisposable {
                documentsStorage
                    .getDocumentById(it)
                    .subscribeOn(Schedulers.io())
                    .map { doc ->
                        // remembered for the later sendEmail call
                        hasAttachments = doc.isAttaChmentsPresent(gson)
                        doc.name
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { getView()?.showProgress(R.string.editor_screen__loading_document) }
                    .doFinally { getView()?.hideProgress() }
                    .subscribe(
                        { name -> getView()?.showDocumentName(name) },
                        { e -> handleError(e) }
                    )
            }
        }
    }

    fun sendEmail(emails: List<String>?, subject: String, message: String, documentId: String?) {
        // A null or empty recipient list returns at once, with no request and no progress
        // indicator.
        if (emails.isNullOrEmpty()) return
        addDisposable {
            apiHelper.sendEmailViaSignnow(
                ArrayList(emails),
                subject, message, documentId, hasAttachments
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { getView()?.showProgress(R.string.please_wait) }
                .doFinally { getView()?.hideProgress() }
                .subscribe({ getView()?.closeScreen() }, { e -> handleError(e) })
        }
    }
}
