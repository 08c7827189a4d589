/*
 * Loads one team member's folder listing from the API, converts its folders and documents into
 * simple list items, and shows folders ahead of documents in the view. loadMemberDocuments records
 * the open folder, fills the folder list and the document list in two chained map steps, and then
 * calls updateContent, which rebuilds mergedContent. searchDocsByName filters only that last
 * merged list. viewMemberDocument downloads one document, and a callback passes its cached file
 * path and currentFolderId to the view.
 */
package com.dratavo.signnownew.screen_teams.teams_detailed.member_docs

import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.data.mapper.FolderMapper
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.network.response.DownloadDocumentResult
import com.dratavo.signnownew.network.response.Member
import com.dratavo.signnownew.screen_main.FolderComparator
import com.dratavo.signnownew.move.CanMoveTo
import com.dratavo.signnownew.screen_move.MoveSettings
import com.dratavo.signnownew.screen_move.adapter.SimpleContent
import com.dratavo.signnownew.screen_move.adapter.SimpleDocumentContent
import com.dratavo.signnownew.screen_move.adapter.SimpleFolderContent
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.utils.LocalDocumentsCache
import com.signnow.android.appliance.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.koin.core.inject

import signnow.base.sn_base.mvp.BasePresenter

import java.util.Collections

class MemberDocViewerPresenter(val member: Member) : BasePresenter<MemberDocViewerView>() {
    private val apiHelper: ApiHelper by inject()
    private val syncRepo: SyncRepository by inject()
    private val userLocalStorage: UserLocalStorage by inject()
    private val localDocumentsCache: LocalDocumentsCache by inject()
    private val moveSettings: MoveSettings by inject()

    init {
        userLocalStorage.getUserLocal()
    }

    /**
     * Set at the start of every load, where an empty value means the member's root folder, and
     * handed to the view when a document is opened.
     */
    private var currentFolderId: String = ""

    private var uiContentFolders: MutableList<SimpleFolderContent> = mutableListOf()

    private var uiContentDocuments: MutableList<SimpleDocumentContent> = mutableListOf()

    /**
     * Holds folders first, then documents. Only updateContent rebuilds it, so searches see just
     * the most recent completed load.
     */
    private var mergedContent: MutableList<SimpleContent> = mutableListOf()

    fun defineMoveTo(): CanMoveTo? = moveSettings.getMoveTargets(FolderType.TEAM_DOCUMENTS, false, null)

    fun loadMemberDocuments(member: Member, folderToOpenId: String) {
        currentFolderId = folderToOpenId

        // An empty folderToOpenId picks the member's root-folder request; any other value fetches
        // that folder of the same member.
        val MemberDocumentsContent = (if (folderToOpenId.isEmpty()) {
            apiHelper.getTeamMemberRootFolder(member.id)
        } else {
            apiHelper.getTeamMemberFolder(member.id, folderToOpenId)
        })
            .observeOn(AndroidSchedulers.mainThread())
            .map { memberDocuments ->
                val mappedDocumentFolders = FolderMapper().mapFolderList(memberDocuments.folders, memberDocuments.id, false, member.id, false).apply {
                    // Sorts the mapped folders in place before they are converted, so the view
                    // receives them in FolderComparator order.
                    Collections.sort(this, FolderComparator())
                }

                // Each folder's FolderType is derived from its name, not from a field of the
                // response.
                val localDocumentFolders: MutableList<SimpleFolderContent> = mappedDocumentFolders.map { folder ->
                    SimpleFolderContent(folder.id, folder.name, FolderType.getByFolderName(folder.name), folder.teamId)
                }.toMutableList()

                // The list is replaced only when it differs by equals; an equal list keeps the old
                // instance, and the content is shown again either way.
                if (localDocumentFolders != uiContentFolders) {
                    uiContentFolders = localDocumentFolders
                }
                // The first step passes on only the documents, so the second step can convert
                // them.
                memberDocuments.documents
            }
            .map { memberDocuments ->
                val localMemberDocuments: MutableList<SimpleDocumentContent> = memberDocuments.map { document ->
                    SimpleDocumentContent(document.documentName, document.id, document.userId)
                }.toMutableList()

                if (localMemberDocuments != uiContentDocuments) {
                    uiContentDocuments = localMemberDocuments
                }
                memberDocuments
            }

        val disposable = MemberDocumentsContent
            .doOnSubscribe { view?.showProgress(R.string.team_loading_team_member_folders) }
            .doFinally { view?.hideProgress() }
            .subscribe(
                {
                    // Runs after both lists have been replaced, so the view receives the new
                    // folders followed by the new documents.
                    updateContent()
                },
                { handleError(it) }
            )
        compositeDisposable?.add(disposable)
    }

    fun viewMemberDocument(documentContent: SimpleDocumentContent) {
        // The subtitle serves as the document id; if it is null, the method returns without
        // downloading or showing progress.
        val documentId = documentContent.subtitle ?: return
        // The download runs on the io scheduler, and DownloadResultCallback handles its result on
        // the main thread.
        val disposable = syncRepo.downloadDocument(documentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view?.showProgress(R.string.please_wait) }
            .doFinally { view?.hideProgress() }
            .subscribe(DownloadResultCallback(documentId, this, documentContent), Consumer { handleError(it) })
        compositeDisposable?.add(disposable)
    }

    // searches in titles of already loaded docs and folders
    fun searchDocsByName(query: String) {
        val searchResult = mutableListOf<SimpleContent>()
        val allLoadedDocs = mutableListOf<SimpleContent>()
        // Works on a copy so that filtering never alters mergedContent.
        allLoadedDocs.addAll(mergedContent)

        // filtering for keywords
        val filteredDocs = mutableListOf<SimpleContent>()
        // Matches a substring while ignoring case, and an item with a null title never matches.
        // For example, the query "inv" matches "Invoice".
        allLoadedDocs.filterTo(filteredDocs) { it.title?.contains(query, true) ?: false }
        searchResult.addAll(filteredDocs)

        // Replaces the shown list with the matches; the full list returns on the next
        // updateContent.
        view?.showMergedContent(searchResult)
    }

    private fun updateContent() {
        // The same list instance is cleared and refilled, so the view is handed the identical
        // object on every update.
        mergedContent.clear()
        mergedContent.addAll(uiContentFolders)
        mergedContent.addAll(uiContentDocuments)
        view?.showMergedContent(mergedContent)
    }

    private class DownloadResultCallback(
        private val documentId: String,
        private val presenter: MemberDocViewerPresenter,
        private val content: SimpleDocumentContent
    ) : Consumer<DownloadDocumentResult> {
        override fun accept(result: DownloadDocumentResult) {
            when {
                // A result that is successful but not downloaded matches no branch, so nothing is
                // shown for it.
                result.downloaded && result.successful -> {
                    val path = presenter.localDocumentsCache.getStoredDocPath(content.subtitle!!)
                    presenter.view?.showDownloadedDocument(
                        documentId,
                        presenter.currentFolderId,
                        path,
                        content.name ?: ""
                    )
                }
                !result.successful -> {
                    // Only the BAD_REQUEST code gets the specific download message; every other
                    // failure shows the generic error.
                    if (result.errorCode == DownloadDocumentResult.ErrorCode.BAD_REQUEST.code) {
                        presenter.view?.showError(R.string.error_downloading_document)
                    } else {
                        presenter.view?.showError(R.string.unknown_error)
                    }
                }
            }
        }
    }
}
