package com.dratavo.signnownew.screen_main.system_folder

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.mvvm.LoadingData
import com.dratavo.signnownew.mvvm.NotifierData
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.network.body.RenameDocumentBody
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.FolderContent
import com.dratavo.signnownew.screen_main.FolderListContent
import com.dratavo.signnownew.utils.LocalDocumentsCache
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.signnow.android.appliance.R
import de.greenrobot.event.EventBus
import org.koin.core.inject

/**
 * The content of a system folder (Documents, Templates, Archive, Trash Bin, ...), kept in step
 * with the server.
 */
open class SystemFolderViewModel(
    private val folderId: String,
    protected val systemFolderSettings: SystemFolderSettings
) : SnContentViewModel(folderId) {

    protected val syncRepository: SyncRepository by inject()

    private val localDocumentsCache: LocalDocumentsCache by inject()
    private val api: ApiAuthInterface by inject()

    /** Screens to start for the user (share, email); the screen starts each one. */
    val intentEvents = MutableLiveData<Intent>()

    /** Downloaded documents the user asked to print; the screen prints each one. */
    val printRequests = MutableLiveData<DocumentContent>()

    /** Documents that left this folder; the screen takes them off the list. */
    val removedDocumentIds = MutableLiveData<List<String>>()

    // The states above under the names the folder screens' view models use.

    val loading: MutableLiveData<LoadingData>
        get() = loadingState

    val message: MutableLiveData<NotifierData>
        get() = notifier

    /** A folder was added here; the list is loaded again. */
    val folderAdded: MutableLiveData<Unit>
        get() = reload

    protected val documentsRepository: SyncRepository
        get() = syncRepository

    /** The folder a document goes to when it leaves this one. */
    fun defaultFolderId(): String = FolderTypeResolver.getDocumentsFolderId()

    fun refreshFolders(folderIds: Array<String>) = folderIds.forEach { refreshFolder(it) }

    /**
     * Syncs the folder with the server, then asks for the list to be loaded again; that load ends
     * the refreshing state, so the list is final once it ends. [eventBus] is the bus of the
     * calling screen; nothing is posted on it here.
     */
    fun refresh(eventBus: EventBus) {
        isRefreshing.value = true
        addSubscription {
            syncRepository.syncFolderWithoutFiles(folderId)
                .takeLast(1)
                .compose(applySchedulersObservable())
                .doOnError { isRefreshing.value = false }
                .subscribe({ reload.value = Unit }, { processError(it) })
        }
    }

    /**
     * Runs [onDownloaded] once the document's file is on the device, downloading it first when
     * it is not there yet (with the document itself and its roles, which the invite screens read).
     */
    fun downloadDocument(document: DocumentContent, onDownloaded: () -> Unit) {
        if (document.isDownloaded) {
            onDownloaded()
            return
        }
        addSubscription {
            syncRepository.downloadDocument(document.id, document.folderId)
                .compose(applySchedulersObservable())
                .doOnSubscribe { showLoading(R.string.please_wait) }
                .doFinally { dismissLoading() }
                .subscribe({
                    if (it.getDownloaded()) {
                        document.isDownloaded = true
                        onDownloaded()
                    }
                }, { processError(it) })
        }
    }

    /** Where the document's file is kept on the device. */
    fun getDocumentFilePath(document: DocumentContent): String =
        localDocumentsCache.getStoredDocPath(document.id)

    /** Moves the documents to the trash, showing [loadingText] meanwhile, then asks for the list to be loaded again. */
    fun deleteDocuments(documentIds: List<String>, loadingText: String) {
        addSubscription {
            syncRepository.deleteDocuments(documentIds, FolderTypeResolver.getTrashFolderId())
                .compose(applySchedulersObservable())
                .doOnSubscribe { showLoading(loadingText) }
                .doFinally { dismissLoading() }
                .subscribe({ reload.value = Unit }, { processError(it) })
        }
    }

    /** Deletes the folder (its documents go to the trash), then loads the list again. */
    fun deleteFolder(folder: FolderContent) {
        val id = folder.id ?: return
        addSubscription {
            syncRepository.deleteFolder(id)
                .compose(applySchedulersObservable())
                .doOnSubscribe { showLoading(R.string.please_wait) }
                .doFinally { dismissLoading() }
                .subscribe({ reload.value = Unit }, { processError(it) })
        }
    }

    /** Syncs the folder [folderId] with the server; this list is loaded again when it is that folder. */
    fun refreshFolder(folderId: String) {
        addSubscription {
            syncRepository.syncFolderWithoutFiles(folderId)
                .takeLast(1)
                .compose(applySchedulersObservable())
                .subscribe({ if (folderId == this.folderId) reload.value = Unit }, { processError(it) })
        }
    }

    /** Renames the document or folder on the server, then loads the list again. */
    fun rename(content: FolderListContent, name: String) {
        val id = content.id ?: return
        val renaming = if (content is DocumentContent) {
            api.renameDocument(RenameDocumentBody(name), id).flatMap { syncRepository.syncDocument(id, content.folderId) }
        } else {
            api.renameFolder(id, mapOf("name" to name)).flatMap { syncRepository.syncFolders() }
        }
        addSubscription {
            renaming
                .compose(applySchedulersObservable())
                .doOnSubscribe { showLoading(R.string.please_wait) }
                .doFinally { dismissLoading() }
                .subscribe({ reload.value = Unit }, { processError(it) })
        }
    }

    /** Copies the document into this folder, then loads the list again. */
    fun duplicateDocument(document: DocumentContent) {
        addSubscription {
            syncRepository.copyItems(folderId, listOf(document.id))
                .compose(applySchedulersObservable())
                .doOnSubscribe { showLoading(R.string.please_wait) }
                .doFinally { dismissLoading() }
                .subscribe({ reload.value = Unit }, { processError(it) })
        }
    }
}
