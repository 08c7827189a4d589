/*
 * Drives the archive screen: each action calls the inherited documentsRepository or
 * downloadDocument, and results come out through LiveData fields instead of return values. Each
 * repository call follows the same pattern: it runs on the schedulers from
 * applySchedulersObservable, shows a loading state on subscribe, clears it in doFinally and sends
 * failures to handleError. The email, print and open actions first hand the document to
 * downloadDocument, then publish an Intent, a print request or a DocumentOpenData from its
 * callback.
 */
package com.dratavo.signnownew.screen_main.archive

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.dratavo.signnownew.app.o.Analytics
import com.dratavo.signnownew.app.events.ArchiveAddFolderEvent
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.data.folders.defaultFolderId
import com.dratavo.signnownew.mvvm.ErrorMessage
import com.dratavo.signnownew.mvvm.LoadingData
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderSettings
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderViewModel
import com.dratavo.signnownew.utils.LocalDocumentsCache
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import com.dratavo.signnownew.utils.mapper.DocumentLocalListMapper
import com.dratavo.signnownew.utils.prepareToShareViaEmail
import com.signnow.android.appliance.R
import common.logging.base.analytics.logger.AnalyticsLogger
import io.reactivex.functions.Function
import org.koin.core.get

/**
 * folderId is passed to the base view model and also kept here as the parent folder for addFolder.
 */
class ArchiveFragmentViewModel(private val folderId: String,
                               systemFolderSettings: SystemFolderSettings
) : SystemFolderViewModel(folderId, systemFolderSettings) {

    /**
     * Set from the downloadDocumentAndOpen callback with the document id and the path resolved
     * from the cache.
     */
    val documentIdToOpen = MutableLiveData<DocumentOpenData>()
    /**
     * Koin resolves the user's primary email only on first access, so this mapper keeps that value
     * for the life of the view model.
     */
    override val documentsMapper: Function<List<DocumentLocal>, List<DocumentContent>> by lazy {
        val primaryEmail = get<UserLocal>().primaryEmail
        val gson = get<Gson>()

        DocumentLocalListMapper(true, primaryEmail, gson)
    }

    /**
     * NONE mode uses no locking, so this property should first be read from a single thread.
     */
    private val localDocumentsCache: LocalDocumentsCache by lazy(LazyThreadSafetyMode.NONE) {
        get<LocalDocumentsCache>()
    }

    fun addFolder(newFolderName: String) {
        Analytics.sendEvent(ArchiveAddFolderEvent())
        // doFinally clears the loading state whether the call succeeds, fails or is disposed.
        documentsRepository.createFolder(newFolderName, folderId)
            .compose(applySchedulersObservable())
            .doOnSubscribe { loading.setValue(LoadingData( true, R.string.adding_folder)) }
            .doFinally {  loading.setValue(LoadingData( false)) }
            .subscribeAndDispose(
                {
                    folderAdded.setValue(Unit)
                    AnalyticsLogger.log("addFolder archive","folder ${newFolderName} was created successfully: $it")

                },
                {
                    handleError(it)
                }
            )
    }

    /**
     * Unarchive document.
     */
    fun unarchiveDocument(documentId: String) {
        documentsRepository.unarchiveDocument(documentId)
            .compose(applySchedulersObservable())
            .doOnSubscribe { loading.setValue(LoadingData(true, R.string.move_screen__moving_message)) }
            .doFinally {  loading.setValue(LoadingData( false)) }
            .subscribeAndDispose(
                {
                    // The document leaves this archive folder, so its id is published as removed
                    // and the default folder is asked to refresh.
                    removedDocumentIds.setValue(listOf(documentId))
                    refreshFolders(arrayOf(defaultFolderId()))
                    message.setValue(ErrorMessage(R.string.document_is_un_archived))
                },
                { handleError(it) }
            )
    }

    /** Opens the e-mail app with the downloaded document attached. */
    fun emailCopy(document: DocumentContent) {
        downloadDocument(document) {
            // A null chooser title leaves the system's default chooser text in place.
            intentEvents.value = Intent.createChooser(
                prepareToShareViaEmail(localDocumentsCache, getApplication<android.app.Application>(), listOf(document)), null
            )
        }
    }

    fun printDocument(document: DocumentContent) {
        downloadDocument(document) { printRequests.value = document }
    }

    fun downloadDocumentAndOpen(content: DocumentContent) {
        // The local path is resolved before the download starts
        val data = DocumentOpenData(content.id, localDocumentsCache.getStoredDocPath(content.id))
        downloadDocument(content) {
            documentIdToOpen.setValue(data)
        }
    }
}
