/*
 * Base presenter for file-manager screens that loads the folders of currentFolderId, or the system
 * folder set, and for ordinary folders also that folder's documents. Both loads run on the io
 * scheduler and deliver their results on the Android main thread. Each stream stores its own list
 * and then calls updateDocs, which rebuilds the shared mergedContent and pushes it to the view.
 * That list is either folders followed by documents, or header-separated groups when team-shared
 * folders exist. Folder creation goes through SyncRepository, with progress shown around the call.
 */
package com.dratavo.signnownew.file_manage.base

import com.dratavo.signnownew.data.DeviceIdProvider
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.data.entity.FolderLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.screen_main.FolderComparator
import com.dratavo.signnownew.move.adapter.HeaderContent
import com.dratavo.signnownew.screen_move.adapter.SimpleContent
import com.dratavo.signnownew.screen_move.adapter.SimpleDocumentContent
import com.dratavo.signnownew.screen_move.adapter.SimpleFolderContent
import com.dratavo.signnownew.screen_teams.ViewTeamDocsManager
import com.dratavo.signnownew.utils.FolderType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.get
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter
import java.util.Collections

abstract class BaseFileManagerPresenter<T : BaseFileManagerView>(
        val currentFolderId: String, val currentFolderTitle: String) : BasePresenter<T>() {
    protected val syncRepo: SyncRepository by inject()
    protected val foldersStorage: FoldersStorage by inject()
    private val viewTeamDocsManager: ViewTeamDocsManager by inject()
    private var uiContentFolders: List<SimpleFolderContent> = listOf()
    private var uiContentDocuments: MutableList<SimpleDocumentContent> = mutableListOf()
    /**
     * Reused list handed to the view on every updateDocs call; it is cleared and refilled in
     * place, so the view receives the same instance each time.
     */
    private var mergedContent: MutableList<SimpleContent> = mutableListOf()

    /**
     * Set while mapping each folder list, and true when any folder name counts as shared with a
     * team; updateDocs reads it to choose the grouped layout.
     */
    private var shouldShowHeaders = false

    /**
     * Read from the Koin-provided UserLocal on every access, so each load uses whichever user is
     * current at that moment.
     */
    private val userId: String
        get() = get<UserLocal>().userId

    fun isDocumentsFolder(): Boolean =
            currentFolderId == DeviceIdProvider.documents

    fun isTeamRelatedFolder(): Boolean {
        val folderType = FolderType.getTeamFolderType(currentFolderTitle)
        return folderType == FolderType.TEAM_TEMPLATES ||
                folderType == FolderType.TEAM_DOCUMENTS
    }

    fun isTemplateFolder(): Boolean =
            FolderType.getByFolderName(currentFolderTitle) == FolderType.TEMPLATES

    /**
     * Folder creation is blocked in the Documents root, in team template or team document folders,
     * and in the templates folder.
     */
    fun shouldBlockCreateFolder(): Boolean =
            isDocumentsFolder() || isTeamRelatedFolder() || isTemplateFolder()

    fun loadContent(templateTitleMask: String, documentsTitleMask: String) {
        // The literal id system_folders selects the system folder list; only other ids also start
        // a documents load, so the system view shows folders alone.
        val folders = if (currentFolderId == "system_folders")
            foldersStorage.getSystemFolders(userId)
        else {
            val currentFolders = foldersStorage.getFolders(userId, currentFolderId)
            // Starts before the folder stream is subscribed; whichever result arrives first is
            // rendered with the other list still at its previous value.
            loadDocumentsContent()
            currentFolders
        }

        val disposable = folders
                .subscribeOn(Schedulers.io())
                .map { list ->
                    Collections.sort(list, FolderComparator())
                    // Runs on the io scheduler inside map, ahead of the main-thread subscribe that
                    // calls updateDocs.
                    shouldShowHeaders = list.any { FolderType.isFolderSharedWithTeam(it.name) }
                    list.map {
                        SimpleFolderContent(
                                it.id,
                                FolderLocal.getFolderTitleByFolderType(it, templateTitleMask, documentsTitleMask),
                                FolderType.defineFolderType(it),
                                it.teamId)
                    }.toMutableList()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ newList ->
                    newList.takeIf { it != uiContentFolders }?.let {
                        // The stored list is replaced only when the mapped list differs, and
                        // trash-bin entries are dropped; updateDocs runs in either case.
                        uiContentFolders = it.filterNot { uiFolder -> uiFolder.location == FolderType.TRASH_BIN }
                    }
                    updateDocs()
                }, { onFailed(it) })

        compositeDisposable?.add(disposable)
    }

    fun addFolder(folderTitle: String, loadingMessage: String) {
        addDisposable {
            syncRepo.createFolder(folderTitle, currentFolderId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { view?.showProgress(loadingMessage) }
                    .doAfterTerminate { view?.hideProgress() }
                    .subscribe({ view?.onFolderAdded(it, folderTitle) }, { onFailed(it) })
        }
    }

    private fun loadDocumentsContent() {
        addDisposable {
            syncRepo.loadDocuments(currentFolderId)
                    .map { documents -> documents.map { SimpleDocumentContent(it.name) }.toMutableList() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ newList ->
                        newList.takeIf { it != uiContentDocuments }?.let {
                            // Unlike the folder path, an unchanged documents list skips the redraw
                            // entirely.
                            uiContentDocuments = it
                            updateDocs()
                        }
                    }, { onFailed(it) })
        }
    }

    private fun updateDocs() {
        if (shouldShowHeaders)
            populateMergedContentWithHeaders()
        else {
            mergedContent.clear()
            mergedContent.addAll(uiContentFolders)
            mergedContent.addAll(uiContentDocuments)
        }

        view?.showContent(mergedContent)
    }

    /**
     * Builds the grouped view: a MY_DOCUMENTS header first, then the folders in their current
     * order, with a new header only where a folder's location differs from the previous one's.
     * Documents are not placed in this mode. Example: locations [other, TEAM_TEMPLATES,
     * TEAM_DOCUMENTS] give header, folder, TEAM_TEMPLATES header, folder, and a TEAM_DOCUMENTS
     * header at index 4, followed by that folder only if it may be viewed.
     */
    private fun populateMergedContentWithHeaders() {
        var displayTeamDocuments = false
        var teamDocsHeaderIndex = -1

        mergedContent.clear()
        mergedContent.add(HeaderContent(HeaderContent.HeaderTitle.MY_DOCUMENTS.titleRes))

        uiContentFolders.forEachIndexed { index, folder ->
            if (index > 0) {
                val prevFolder = uiContentFolders[index - 1]
                if (folder.location != prevFolder.location) {
                    when (folder.location) {
                        FolderType.TEAM_TEMPLATES ->
                            mergedContent.add(HeaderContent(HeaderContent.HeaderTitle.TEAM_TEMPLATES.titleRes))
                        FolderType.TEAM_DOCUMENTS -> {
                            // The position is recorded before the add, so the header can be
                            // removed later if no team document folder turns out to be visible.
                            teamDocsHeaderIndex = mergedContent.size
                            mergedContent.add(HeaderContent(HeaderContent.HeaderTitle.TEAM_DOCUMENTS.titleRes))
                        }
                        else -> {}
                    }
                }
            }

            if (folder.location == FolderType.TEAM_DOCUMENTS) {
                // Team document folders are kept only when viewTeamDocsManager allows their path;
                // hidden ones leave their header in place until the check below.
                if (viewTeamDocsManager.canViewTeamDocuments(folder.path)) {
                    mergedContent.add(folder)
                    displayTeamDocuments = true
                }
            } else {
                mergedContent.add(folder)
            }
        }
        // No visible team documents: drop the team documents header, if one was added
        if (!displayTeamDocuments && teamDocsHeaderIndex >= 0) {
            // With no visible team documents, the TEAM_DOCUMENTS header added above is dangling.
            // If there is no team documents header, nothing is removed.
            mergedContent.removeAt(teamDocsHeaderIndex)
        }
    }

}
