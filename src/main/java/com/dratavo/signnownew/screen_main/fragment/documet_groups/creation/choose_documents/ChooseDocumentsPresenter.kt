/*
 * Backs a picker screen that lists folders and documents to choose from. When folderId equals the
 * root id, the screen shows the sorted system folders. For any other folder, documents are read
 * from storage and converted to selectable items, and that folder's subfolders are placed in front
 * of them. A folder shared with a team is synced before its documents are read. Each loaded result
 * replaces the cached list that searchDocsByName filters. Call initFolderInfo before loadData, or
 * folderLocal stays null and the team sync is skipped.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents

import com.google.gson.Gson
import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.FolderLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.screen_merge_documents.BaseChoosePresenter
import com.dratavo.signnownew.utils.FolderType
import com.signnow.android.appliance.R
import de.greenrobot.event.EventBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.inject

open class ChooseDocumentsPresenter(protected val folderId: String) : BaseChoosePresenter<ChooseDocumentsView>() {

    protected val foldersStorage: FoldersStorage by inject()

    protected val documentsStorage: DocumentsStorage by inject()

    protected val gson: Gson by inject()

    private val eventBus: EventBus by inject()

    /**
     * Cache of the last loaded items, which searchDocsByName filters without reloading.
     */
    private val list = ArrayList<DocFolderBase>()

    protected val syncRepository: SyncRepository by inject()

    var folderLocal: FolderLocal? = null

    /**
     * The empty check runs before the trash-bin filter, so a list holding only the trash bin shows
     * an empty list rather than the empty layout.
     */
    private fun showList(list: List<DocFolderBase>) {
        if (list.isEmpty())
            getView()?.showEmptyLayout()
        else {
            getView()?.showList(list.filter { it.name != FolderType.TRASH_BIN.folderName })
        }
    }

    /**
     * alreadyAddedList decides which documents start checked, matched by id.
     */
    fun loadData(alreadyAddedList: List<DocToChoose>) {

        val source = when {
            folderId == ChooseDocumentFragment.rootId -> loadSystemFolders().toObservable()
            else -> loadDocumentsInCurrentFolder(alreadyAddedList)
        }

        addDisposable {
            source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
                getView()?.showProgress(R.string.please_wait)
            }.subscribe({
                getView()?.hideProgress()
                // Clearing first means each load replaces the cached items instead of appending to
                // them.
                list.clear()
                list.addAll(it)
                showList(list)
            }, {
                handleError(it)
            })
        }
    }


    /**
     * Folders come first: two subfolders and three documents give five items, with the folders at
     * positions 0 and 1.
     */
    protected fun fetchFoldersAndMergeItWithDocs(listOfDocs: List<DocToChoose>): Observable<List<DocFolderBase>> {
        return foldersStorage.getFolders(userId, folderId)
                .map { transformAndFilterFolderLocal(it) }
                .toObservable()
                .flatMap { folders ->
                    Observable.just(ArrayList<DocFolderBase>().apply {
                        addAll(folders)
                        addAll(listOfDocs)
                    })
                }
    }

    protected open fun loadDocumentsInCurrentFolder(alreadyAddedList: List<DocToChoose>): Observable<List<DocFolderBase>> {
        return Observable.just(Unit)
                // team folders are synced before their documents are read
                .flatMap {
                    // With folderLocal null, the name check fails and no sync runs.
                    if (FolderType.isFolderSharedWithTeam(folderLocal?.name)) {
                        syncRepository.syncFolder(folderId, true)
                    } else Observable.just(Unit)
                }
                .flatMap { documentsStorage.getDocuments(folderId).toObservable() }
                .map {
                    val list1 = ArrayList<DocToChoose>(it.size)
                    it.forEach {
                        val documentLocal = DocumentLocal.getDocument(it, gson)
                        // A document with null roles or fields counts as 0 rather than failing.
                        val rolesCount = documentLocal.roles?.size ?: 0
                        val fieldsCount = documentLocal.fields?.size ?: 0
                        val isChecked = alreadyAddedList.firstOrNull { it1 -> it1.id == it.id } != null
                        // selected elsewhere but not in the already added list
                        val haveNewFields = selectedDocs.filter { alreadyAddedList.contains(it).not() }
                                .firstOrNull { it1 -> it1.id == it.id } != null

                        // A document can be used only if it has no field invites and belongs to no
                        // document group.
                        val isCanUse = documentLocal.fieldInvites.isEmpty() && documentLocal.documentGroupInfo?.docGroupId == null

                        val folder = foldersStorage.getFolder(folderId)
                        // The folder is the same for every document, so every item in one load
                        // gets the same group flag.
                        val group = folder != null && (FolderType.isFolderSharedWithTeam(folder.name))

                        list1.add((DocToChoose(it.name,
                                it.id,
                                it.updated,
                                rolesCount,
                                fieldsCount,
                                isCanUse,
                                haveNewFields,
                                group,
                                isChecked)))
                    }
                    list1
                }
                .flatMap { fetchFoldersAndMergeItWithDocs(it) }
    }

    /**
     * Team-documents and archive folders are dropped. A folder with a team name is labelled "name:
     * team", so "Shared" with team "Sales" becomes "Shared: Sales".
     */
    protected open fun transformAndFilterFolderLocal(list: List<FolderLocal>): List<FolderToChoose> = list.asSequence()
            .filter { it.name != FolderType.TEAM_DOCUMENTS.folderName }
            .filter { it.name != FolderType.ARCHIVE.folderName }
            .toList().map {
        FolderToChoose(if (it.teamName == null) it.name else it.name + ": " + it.teamName, it.id)
    }

    private val user: UserLocal
        get() = getKoin().get<UserLocal>()

    protected val userId: String
        get() = user.userId

    /**
     * Sorting with FolderComparator happens before filtering, so the displayed order follows that
     * comparator.
     */
    private fun loadSystemFolders() = foldersStorage.getSystemFolders(userId)
            .map(FolderSorter)
            .map { transformAndFilterFolderLocal(it) }

    fun initFolderInfo() {
        folderLocal = foldersStorage.getFolder(folderId)
    }

    /**
     * Case-insensitive substring match on the cached items, with the trash bin hidden as in
     * showList.
     */
    fun searchDocsByName(query: String) {
        getView()?.showList(list.filter {
            it.name.contains(query, true)
        }.filter { it.name != FolderType.TRASH_BIN.folderName })
    }

    /**
     * Publishes the selected count as a DocumentsCount event for any subscriber on the shared bus.
     */
    fun postEvent(countOfSelected: Int) {
        eventBus.post(DocumentsCount(countOfSelected))
    }

}
