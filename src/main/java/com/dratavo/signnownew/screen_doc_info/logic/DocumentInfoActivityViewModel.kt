/*
 * Backs a document details screen, filling LiveData for the header, attachments, signers and
 * history. Construction starts three separate reads of the same document from local storage, each
 * mapped into a DocumentContent, and each loader publishes only its own LiveData. History comes
 * from the network only when loadHistory is called, and shareAttachment turns a prepared
 * attachment into an Intent for the view. Every failure is passed to processError, and the stored
 * DocumentContent exists only after the header load succeeds.
 */
package com.dratavo.signnownew.screen_doc_info.logic

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.mvvm.LoadingData
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.network.exceptions.MessageError
import com.dratavo.signnownew.screen_doc_info.history_block.HistoryEventDocumentInfo
import com.dratavo.signnownew.screen_doc_info.logic.model.header.HeaderData
import com.dratavo.signnownew.screen_doc_info.signers_block.DocumentInfoSignerItem
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.utils.DateUtils
import com.dratavo.signnownew.utils.managers.AttachmentManager
import com.dratavo.signnownew.utils.attachment.AttachmentViewDetails
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.helpers.applySchedulersSingle
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import com.dratavo.signnownew.view.header.DocumentHeaderInfo
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import org.koin.core.inject
import java.util.concurrent.TimeUnit

/**
 * documentId is fixed for the model's lifetime and is used by every storage read, the history
 * request and attachment preparation.
 */
class DocumentInfoActivityViewModel(
        private val documentId: String
) : BaseViewModel() {

    val attachments = MutableLiveData<List<AttachmentViewDetails>>()
    val intentToShowAttachment = MutableLiveData<Intent>()
    val headerData = MutableLiveData<HeaderData>()
    val signers = MutableLiveData<List<DocumentInfoSignerItem>>()
    val history = MutableLiveData<List<HistoryEventDocumentInfo>>()
    val historyLoading = MutableLiveData<Boolean>()

    /**
     * Resolved from Koin on every access rather than held, so each call sees whatever UserLocal
     * the container provides at that moment.
     */
    private val userLocal: UserLocal
        get() = getKoin().get()

    /**
     * Written only by a successful loadBaseInfo, so it stays null until then and for good if that
     * load fails.
     */
    private var documentContent: DocumentContent? = null

    /**
     * Throws if read before the header load completes or after it failed; callers must wait until
     * headerData has been set.
     */
    fun getDocumentContent(): DocumentContent =
            documentContent ?: throw NullPointerException("Document content is null")

    private val attachmentManager: AttachmentManager by inject()
    private val documentStorage: DocumentsStorage by inject()
    private val foldersStorage: FoldersStorage by inject()
    private val apiHelper: ApiHelper by inject()

    /**
     * A document with no folderId counts as not in a folder; otherwise folder membership is
     * whatever foldersStorage.hasFolder reports for that id.
     */
    private fun getDocumentContent(id: String): Single<DocumentContent> {
        return documentStorage.getDocumentById(id)
                .map { document ->
                    val containedInFolder = document.folderId?.let {
                        foldersStorage.hasFolder(it)
                    } ?: false
                    DocumentLocal.mapToDocumentContent(
                            document,
                            userLocal.primaryEmail,
                            containedInFolder,
                            getKoin().get<Gson>()
                    )
                }
    }

    /**
     * None of these loads depends on another's result, and each queries storage independently for
     * the same document.
     */
    init {
        loadBaseInfo()
        loadAttachments()
        loadSigners()
    }

    private fun loadBaseInfo() {
        addSubscription {
            getDocumentContent(documentId)
                    .compose(applySchedulersSingle())
                    .subscribe({
                        // Saved before the header is published, so an observer reacting to
                        // headerData can already call getDocumentContent().
                        documentContent = it
                        val formattedDate = DateUtils.DateFormatter.formatDateTimeAt(it.updated)
                        // A missing signing status becomes an empty string, and a missing preview
                        // link is handled the same way below.
                        val documentHeaderInfo = DocumentHeaderInfo(it.signingStatus
                                ?: "", it.paymentStatus, it.uploadStatus)
                        headerData.value = HeaderData(
                                it.name,
                                it.linkPreview ?: "",
                                formattedDate, documentHeaderInfo)
                    }, { processError(it) })
        }
    }

    private fun loadAttachments() {
        getDocumentContent(documentId)
                .compose(applySchedulersSingle()).subscribeAndDispose({
            // A null attachment list publishes an empty list rather than null; an attachment with
            // no filename shows its original name in both name slots.
            attachments.value = it.attachments?.let { list ->
                list.map { attachment ->
                    AttachmentViewDetails(
                            attachment.id,
                            true,
                            attachment.originalAttachmentName,
                            attachment.filename ?: attachment.originalAttachmentName,
                            null)
                }
            } ?: emptyList()
        }, { processError(it) })
    }

    private fun loadSigners() {
        addSubscription {
            getDocumentContent(documentId)
                    .compose(applySchedulersSingle())
                    .subscribe({
                        val items = mutableListOf<DocumentInfoSignerItem>()
                        // Builds one item per field invite in the stored order, with each status
                        // judged against the current user's primary email.
                        it.fieldInvites.forEach { fieldInvite ->
                            items.add(
                                    DocumentInfoSignerItem(
                                            fieldInvite.getFieldInviteStatus(
                                                    userLocal.primaryEmail
                                            ),
                                            fieldInvite.email
                                    )
                            )
                        }
                        signers.value = items

                    }, { processError(it) })
        }
    }

    fun loadHistory() {
        val historyEventsObservable = apiHelper
                .getDocumentHistory(documentId)
                .map { it ->
                    it.map {
                        // Events are sorted newest first, so timestamps 100, 300 and 200 are shown
                        // as 300, 200, 100; a missing email becomes an empty string.
                        HistoryEventDocumentInfo(it.created.toLong(), it.event, it.email
                                ?: "")
                    }.sortedByDescending { it.eventTimeStamp }
                }

        // Already loaded history is re-emitted after a short delay instead of being requested again
        var replaySource: Observable<List<HistoryEventDocumentInfo>> = historyEventsObservable
        // Any stored list, even an empty one, replaces the network request.
        history.value?.let {
            replaySource = Observable.just(it).delay(500, TimeUnit.MILLISECONDS)
        }

        replaySource
                .onErrorResumeNext(Function { e: Throwable ->
                    Observable.error<List<HistoryEventDocumentInfo>>(MessageError(e.localizedMessage))
                })
                .compose(applySchedulersObservable())
                .doOnSubscribe { historyLoading.value = true }
                .doFinally { historyLoading.value = false }
                .subscribeAndDispose(
                        { history.value = it },
                        { processError(it) })
    }

    fun shareAttachment(attachment: AttachmentViewDetails) {
        attachmentManager
                .prepareAttachment(attachment, documentId)
                .compose(applySchedulersObservable())
                .doOnSubscribe { loadingState.postValue(LoadingData(show = true)) }
                .doFinally { loadingState.value = LoadingData(show = false) }
                .subscribeAndDispose(
                        { intent -> intentToShowAttachment.value = intent },
                        { processError(it) })
    }
}
