/*
 * Presenter for the move screen. The folder currently being browsed, which the base presenter
 * tracks, is the destination. moveToFolder moves either the documents or the folders into that
 * folder, then reports back through MoveView. defineMoveTo reports, based on the origin folder,
 * which targets a move may go to.
 */
package com.dratavo.signnownew.screen_help

import com.dratavo.signnownew.file_manage.base.BaseFileManagerPresenter
import com.dratavo.signnownew.move.CanMoveTo
import com.dratavo.signnownew.screen_move.MoveSettings
import com.dratavo.signnownew.utils.FolderType
import com.signnow.android.appliance.R
import io.reactivex.android.schedulers.AndroidSchedulers

class MovePresenter(
    currentFolderId: String,
    currentFolderTitle: String,
    internal val documentListId: ArrayList<String>,
    internal val folderListId: ArrayList<String>,
    private val folderToMoveFromId: String
) : BaseFileManagerPresenter<MoveView>(currentFolderId, currentFolderTitle) {

    /**
     * Resolved from Koin on first use. It has no synchronization, so it should first be accessed
     * from a single thread.
     */
    private val moveSettings by lazy (LazyThreadSafetyMode.NONE) {
        getKoin().get<MoveSettings>()
    }

    fun isSameFolderAsOrigin(): Boolean {
        return folderToMoveFromId == currentFolderId
    }

    /**
     * Documents take priority: if both lists are non-empty, only the documents are moved. If both
     * are empty, error throws IllegalStateException before anything is subscribed.
     */
    fun moveToFolder() {
        val moveRequest = if (documentListId.isNotEmpty()) {
            syncRepo.moveDocuments(currentFolderId, documentListId)
        } else if (folderListId.isNotEmpty()) {
            syncRepo.moveFolders(currentFolderId, folderListId)
        } else {
            error("Document list and folder list empty!")
        }

        addDisposable {
            moveRequest
                .doOnSubscribe { view()?.showLoading(R.string.move_screen__moving_message) }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { view()?.hideLoading() }
                .subscribe(
                    { view()?.onFolderMoved(currentFolderId) },
                    { handleError(it) }
                )
        }
    }

    /**
     * Returns null when foldersStorage has no folder for the origin id. Otherwise the origin's
     * folder type and the item kind are used to look up the targets in MoveSettings.
     */
    fun defineMoveTo(isFolder: Boolean, isTemplate: Boolean): CanMoveTo? {
        return foldersStorage.getFolder(folderToMoveFromId)
            ?.let { FolderType.defineFolderType(it) }
            ?.let { moveSettings.getMoveTargets(
                it,
                isFolder,
                isTemplate)
            }
    }
}
