/*
 * Drives the merge screen in two steps. handleIntent loads the document the screen was opened from
 * and hands it to the view, and createGroup sends the chosen ids to the API to build one merged
 * document. Both run their Rx chains on the io scheduler, deliver on the main thread and are
 * registered through addDisposable. The view is fetched through view() at each callback, so a
 * detached view simply gets no callbacks.
 */
package com.dratavo.signnownew.screen_merge_documents

import android.content.Intent
import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.network.ApiResponseMapper
import com.dratavo.signnownew.network.body.MergeDocumentBody
import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.DocToChoose
import com.signnow.android.appliance.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

/**
 * Presenter of [MergeActivity]: puts the origin document first in the list and merges the chosen
 * documents, in their order, into a new document.
 */
class MergeDocumentsOptions : BasePresenter<MergeView>() {
    /**
     * Resolved lazily by Koin at first use, as is the storage below.
     */
    private val api: ApiAuthInterface by inject()
    private val documentsStorage: DocumentsStorage by inject()

    /** Reads the origin document the merge screen was opened from (if any) and shows the list. */
    fun handleIntent(intent: Intent) {
        val originDocId = intent.getStringExtra("ORIGIN_DOC_ID")
        // Without an origin id the view gets null at once and no lookup runs.
        if (originDocId == null) {
            view()?.updateList(null)
            return
        }
        addDisposable {
            // The stored document becomes a DocToChoose carrying its name, id and updated time. A
            // failed lookup also ends in updateList(null), so the view hears back either way.
            documentsStorage.getDocumentById(originDocId)
                .map { docLocal ->
                    DocToChoose(docLocal.name,
                        docLocal.id,
                        docLocal.updated,
                        -1,
                        -1,
                        docLocal.signingStatus == "",
                        false,
                        false,
                        true)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { view()?.updateList(it) },
                    { view()?.updateList(null) }
                )
        }
    }

    /** Merges [documents] into a new document called [name]. */
    fun createGroup(name: String, documents: List<DocToChoose>) {
        addDisposable {
            // Ids keep the order of documents. The progress dialog opens on subscribe and
            // doFinally closes it after success or error; success routes to main and an error goes
            // to handleError.
            api.mergeDocuments(MergeDocumentBody(name, documents.map { it.id }))
                .flatMap(ApiResponseMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view()?.showProgress(R.string.please_wait) }
                .doFinally { view()?.hideProgress() }
                .subscribe(
                    { view()?.routeToMain() },
                    { handleError(it) }
                )
        }
    }
}
