/*
 * Backs the trash bin screen: emptying the trash, restoring documents and deleting them
 * permanently. Each action subscribes to a manager or repository stream on the schedulers from
 * applySchedulersObservable. While it runs, a loading message is shown, and it is cleared when the
 * stream ends. Failures go to processError, and successes are reported through one LiveData of
 * document ids that have left the trash. Everything else, including loadingState and
 * syncRepository, comes from SystemFolderViewModel.
 */
package com.dratavo.signnownew.screen_main.trash_bin

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.data.folders.RootFolders
import com.dratavo.signnownew.mvvm.LoadingData
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderSettings
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderViewModel
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.attachment.TrashBinManager
import com.signnow.android.appliance.R
import org.koin.core.inject

class TrashBinFragmentViewModel(
        private val folderId: String,
        systemFolderSettings: SystemFolderSettings
) : SystemFolderViewModel(folderId, systemFolderSettings) {

    private val trashBinManager: TrashBinManager by inject()

    /**
     * Holds the ids removed by the last successful action; after emptying the trash it holds an
     * empty list rather than every id.
     */
    private val documentsMovedOrDeletedLiveData = MutableLiveData<List<String>>()

    // Empty Trash Bin
    fun emptyTrash() {
        addSubscription {
            trashBinManager.emptyTrashBin()
                    .compose<Unit>(applySchedulersObservable())
                    .doOnSubscribe { loadingState.setValue(LoadingData(true, R.string.trash_bin_delete_docs_loading_message)) }
                    .doFinally { loadingState.postValue(LoadingData(false)) }
                    .subscribe(
                            {
                                getDocumentsMovedOrDeletedLiveData().setValue(emptyList())
                            },
                            {
                                // On failure the LiveData is not updated, but doFinally still
                                // clears the loading state.
                                processError(it)
                            })
        }
    }

    fun getDocumentsMovedOrDeletedLiveData(): MutableLiveData<List<String>> {
        return documentsMovedOrDeletedLiveData
    }

    /**
     * Chooses the restore target by type: a template goes to the templates root, anything else to
     * the documents root.
     */
    private fun DocumentContent.folderIdFor(): String {
        return if (isTemplate) RootFolders.templatesFolderId else RootFolders.documentsFolderId
    }

    fun restoreToFolder(documentIds: List<String>, messageInLoading: String, document: DocumentContent) {
        // Only this one document decides the folder, so every id in documentIds is restored into
        // that same root.
        restoreToFolderInternal(documentIds, messageInLoading, document.folderIdFor())
    }

    private fun restoreToFolderInternal(documentIds: List<String>, messageInLoading: String, folderId: String) {
        addSubscription {
            syncRepository
                    .restoreDocuments(folderId, documentIds)
                    .compose<Unit>(applySchedulersObservable())
                    .doOnSubscribe { loadingState.setValue(LoadingData(isLoading = true, message = messageInLoading)) }
                    .doFinally { loadingState.setValue(LoadingData(isLoading = false)) }
                    .subscribe(
                            { getDocumentsMovedOrDeletedLiveData().setValue(documentIds) },
                            { processError(it) })
        }
    }

    fun deleteFilesPermanently(ids: List<String>, deleteMessage: String) {
        // With an empty selection no request is made, no loading state appears and the LiveData
        // keeps its value.
        if (ids.isEmpty()) return
        addSubscription {
            // Deletion is scoped to the folderId this view model was built with.
            syncRepository
                    .deleteDocuments(ids, folderId)
                    .compose<Unit>(applySchedulersObservable())
                    .doOnSubscribe { loadingState.setValue(LoadingData(isLoading = true, message = deleteMessage)) }
                    .doFinally { loadingState.setValue(LoadingData(isLoading = false)) }
                    .subscribe(
                            { getDocumentsMovedOrDeletedLiveData().setValue(ids) },
                            { processError(it) })
        }
    }

    // Restore To Original Folder
    fun restoreSeveralDocs(documents: List<DocumentContent>, messageInLoading: String) {
        addSubscription {
            trashBinManager.restoreSeveralDocs(documents)
                    .compose<List<String>>(applySchedulersObservable())
                    .doOnSubscribe { loadingState.setValue(LoadingData(isLoading = true, message = messageInLoading)) }
                    .doFinally { loadingState.setValue(LoadingData(isLoading = false)) }
                    .subscribe(
                            {
                                // Emits the id list returned by the manager, not ids taken from
                                // the input documents.
                                getDocumentsMovedOrDeletedLiveData().setValue(it)
                                // Both roots are refreshed whatever types were in the batch.
                                refreshFolders(arrayOf(RootFolders.documentsFolderId, RootFolders.templatesFolderId))
                            },
                            { processError(it) })
        }
    }
}
