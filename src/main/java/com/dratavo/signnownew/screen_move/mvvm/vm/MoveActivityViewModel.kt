/*
 * Runs the destination picker for moving or copying items. Each opened folder is loaded from
 * folder storage and given its add and move permissions. It is then pushed onto a navigation
 * stack, whose top is the current folder. Every push is published through lastAddedFolder, and the
 * stack only shrinks through popLastFolderData. move and createFolder act on the stack top through
 * the sync repository, switching loadingState on and off around the work and reporting via
 * moveResult, or via reloadFolderById followed by opening the new folder.
 */
package com.dratavo.signnownew.screen_move.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.data.entity.FolderLocal
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.mvvm.LoadingData
import com.dratavo.signnownew.screen_move.mvvm.MovingItemsData
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import com.signnow.android.appliance.R
import io.reactivex.Observable
import org.koin.core.inject
import java.util.EmptyStackException
import java.util.Stack

class MoveActivityViewModel(
    private val sourceFolderId: String,
    private val movingItemsData: MovingItemsData,
    predefinedFolderID: String? = null
) : BaseViewModel() {

    private val folderStorage: FoldersStorage by inject()

    private val syncRepo: SyncRepository by inject()

    /**
     * Navigation path of opened folders; its top is the folder that move and createFolder target.
     */
    private val openedFolders = Stack<OpenedFolder>()
    val lastAddedFolder = MutableLiveData<OpenedFolder>()

    val reloadFolderById = MutableLiveData<String>()
    val moveResult = MutableLiveData<MoveResult>()

    init {
        // A null predefined ID opens the root entry first.
        openFolder(predefinedFolderID)
    }

    fun openFolder(folderId: String?) {
        val open =
            folderId?.let {
                folderStorage.getFolderById(it).toObservable().map {
                    OpenedFolder(it.name, it.id, canAddFolderIntoCurrent(it), canMoveIntoFolder(it.id))
                }
            } ?: Observable.just(OpenedFolder.rootFolder)

        open
            .compose(applySchedulersObservable())
            .subscribeAndDispose(onNext = { lastAddedFolder.value = openedFolders.push(it) },
                onError = { processError(it) })
    }

    private fun canAddFolderIntoCurrent(folderLocal: FolderLocal): Boolean {
        return when (FolderType.defineFolderType(folderLocal)) {
            // Documents, templates and their team variants refuse new subfolders; every other
            // folder type allows them.
            FolderType.DOCUMENTS, FolderType.TEMPLATES, FolderType.TEAM_TEMPLATES, FolderType.TEAM_DOCUMENTS -> false
            else -> true
        }
    }

    private fun canMoveIntoFolder(folderId: String): Boolean {
        val isSource = sourceFolderId == folderId
        // This flag also folds in the source check, so it is false for the source folder as well
        // as for the root.
        val isNotRoot = !isSource && folderId != "RootId"
        return when (movingItemsData.moveArgs) {
            // A copy also cannot land in a folder that is itself among the copied items; for
            // example, copying item "A" makes folder "A" an invalid target.
            MoveArgs.Copy -> isNotRoot && !movingItemsData.itemIds.contains(folderId)
            else -> isNotRoot
        }
    }

    // Top of the navigation stack, or null when no folder is opened
    private val currentFolder: OpenedFolder?
        get() = try {
            openedFolders.peek()
        } catch (e: EmptyStackException) {
            null
        }

    fun canAddFolderIntoCurrent(): Boolean = currentFolder?.canAddFolder ?: false

    fun canMoveIntoCurrentFolder(): Boolean = currentFolder?.canMoveHere ?: false

    fun getCurrentFolderName(): String = currentFolder?.name ?: ""

    fun move() {
        val itemIds = movingItemsData.itemIds
        // With no opened folder the call does nothing.
        val currentFolderId = currentFolder?.folderId ?: return

        (when (movingItemsData.moveArgs) {
            is MoveArgs.Move -> syncRepo.moveItems(currentFolderId, itemIds)
            is MoveArgs.Copy -> syncRepo.copyItems(currentFolderId, itemIds)
        })
            .compose(applySchedulersObservable())
            .doOnSubscribe {
                loadingState.value = LoadingData(isLoading = true, messageRes = R.string.move_screen__moving_message)
            }
            .doFinally {
                loadingState.value = LoadingData(isLoading = false)
            }
            .subscribeAndDispose(
                onNext = { moveResult.value = MoveResult.Success(currentFolderId) },
                onError = {
                    moveResult.value = MoveResult.Fail
                    processError(it)
                }
            )
    }

    fun popLastFolderData() {
        // Stack.pop throws EmptyStackException when no folder is opened.
        openedFolders.pop()
    }

    fun createFolder(folderName: String) {
        // An empty name fails through the same error path as repository failures, so processError
        // reports it; a name of only spaces is not empty and passes.
        val sand = if (folderName.isEmpty()) {
            Observable.error(RuntimeException(ResourceUtils.getString(R.string.folder_name_cant_be_empty)))
        } else {
            currentFolder?.folderId?.let {
                syncRepo.createFolder(folderName, it)
            } ?: Observable.error(RuntimeException("Can not define current folder"))
        }

        sand
            .compose(applySchedulersObservable())
            .doOnSubscribe {
                loadingState.value = LoadingData(isLoading = true, messageRes = R.string.move_screen__creating_folder_message)
            }
            .doFinally {
                loadingState.value = LoadingData(isLoading = false)
            }
            .subscribeAndDispose(onNext = {
                reloadFolderById.value = currentFolder?.folderId
                openFolder(it)

            }, onError = { processError(it) })
    }

    companion object
}
