/*
 * Drives the trash-bin screen on top of DocumentsPresenter by looking up, restoring, moving and
 * permanently deleting documents. Each network operation is wrapped in addSubscription. It shows
 * the view's loading message on subscribe, hides it in doFinally and then reloads or refreshes the
 * list. Because of doFinally, the screen is updated whether the chain succeeds or fails. Errors go
 * to handleThrowable, and calls on the nullable view do nothing while it is null.
 */
package com.dratavo.signnownew.screen_trash_bin

import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.documents.DocumentsPresenter
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import common.logging.base.analytics.logger.log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TrashBinPresenter(
    folderId: String
) : DocumentsPresenter<TrashBinView>(folderId) {

    fun getDocument(documentId: String): DocumentContent? {
        return findDocument(documentId)
    }

    fun restoreToFolder(
        documentIds: List<String>,
        messageInLoading: String,
        folderId: String
    ) {
        restoreDocuments(documentIds, messageInLoading, folderId)
    }

    fun moveToDifferentFolders(
        documentFolderIds: Map<String, List<String>>,
        messageInLoading: String
    ) {
        // Builds one move request per target folder. For example, {"A": [d1, d2], "B": [d3]} gives
        // two requests, the first moving d1 and d2 into A.
        val requests = documentFolderIds.map { (folderId, files) ->
            trashRepository.moveDocuments(files = files, newFolderId = folderId)
        }

        addSubscription {
            // Waits until every folder move has finished
            Observable.zip(requests) { }
                .doOnSubscribe {
                    view?.showLoading(messageInLoading)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // Runs after success or error, so the list is reloaded even if a move failed.
                    reloadDocuments()
                    view?.hideLoading()
                }
                .subscribe({
                    log("DOCUMENT_MOVE", "Moved to trash bin")
                }, { handleThrowable(it) })
        }
    }

    fun emptyTrash(documents: List<DocumentContent>, deleteMessage: String) {
        // With nothing to delete, it returns before any loading message or request.
        if (documents.isEmpty()) return
        addSubscription {
            val fileIds = documents.map { it.id }

            // Server deletion comes first, and local storage is cleared only when that emits. The
            // trash-bin endpoint is called after both.
            trashRepository.deleteDocumentsPermanently(fileIds, userId)
                .map { storage.removeDocuments(fileIds) }
                .flatMap {
                    api.emptyTrashBin()
                }
                .compose(applySchedulersObservable())
                .doOnSubscribe { view?.showLoading(deleteMessage) }
                .doFinally {
                    view?.hideLoading()
                    refresh() // the server's trash, without the deleted documents
                }
                .subscribe({
                    log("TRASH_BIN", "Trash bin cleared successfully")
                }, { handleThrowable(it) })
        }
    }

    fun deleteFilesPermanently(ids: List<String>, deleteMessage: String) {
        // An empty id list returns at once, with no loading shown.
        if (ids.isEmpty()) return
        addSubscription {
            trashRepository.deleteDocuments(ids, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.showLoading(deleteMessage) }
                .doFinally {
                    view?.hideLoading()
                    refresh()
                }
                .subscribe({
                    log("TRASH_BIN", "Files deleted")
                }, { handleThrowable(it) })
        }
    }
}
