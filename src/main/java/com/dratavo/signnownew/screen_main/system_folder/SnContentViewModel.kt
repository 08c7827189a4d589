package com.dratavo.signnownew.screen_main.system_folder

import androidx.lifecycle.MutableLiveData
import androidx.sqlite.db.SimpleSQLiteQuery
import com.dratavo.signnownew.data.DocumentUploadingEvent
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.data.dao.DocumentDao
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.FolderLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.data.highlightSubject
import com.dratavo.signnownew.data.repository.DocsQueryGenerator
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.data.repository.SyncStrategy
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.FolderContent
import com.dratavo.signnownew.screen_main.FolderListContent
import com.dratavo.signnownew.utils.helpers.applySchedulersSingle
import com.dratavo.signnownew.utils.mapper.DocumentLocalListMapper
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.get
import org.koin.core.inject

/**
 * The content of one folder for a document list: its subfolders, then its documents page by
 * page ([PAGE_SIZE] a page), sorted or searched as the [GetDocumentsMode] says.
 */
abstract class SnContentViewModel(private val folderId: String) : BaseViewModel() {

    private val foldersStorage: FoldersStorage by inject()
    private val documentDao: DocumentDao by inject()
    private val disposables = CompositeDisposable()

    /** The whole list: subfolders and the first page of documents. */
    val docList = MutableLiveData<List<FolderListContent>>()

    /** A further page of documents. */
    val pageLiveData = MutableLiveData<List<FolderListContent>>()

    val isRefreshing = MutableLiveData<Boolean>()

    /** Asks the fragment to load the list again. */
    val reload = MutableLiveData<Unit>()

    val uploadFile = MutableLiveData<DocumentUploadingEvent>()

    /** Which subfolders the list shows. */
    open val foldersFilter: (FolderListContent) -> Boolean = { true }

    /** How the stored documents become list rows; built for each load, for the user of that moment. */
    open val documentsMapper: Function<List<DocumentLocal>, List<DocumentContent>>
        get() = DocumentLocalListMapper(foldersStorage.isArchived(folderId), get<UserLocal>().primaryEmail, get<Gson>())

    /** How the stored subfolders become list rows. */
    open val foldersMapper: Function<List<FolderLocal>, List<FolderContent>> =
        Function { folders -> folders.map { FolderContent(it.id, it.name, it.created, it.documentsCount) } }

    init {
        disposables.add(highlightSubject.subscribe { uploadFile.postValue(it) })
    }

    /**
     * Called before the list loads again. The shown list stays until the new one comes (so its ticked documents stay
     * ticked, and the fragment reads its count after this), and each load starts from the first page: nothing is held
     * here to forget.
     */
    open fun resetData() {
    }

    /**
     * Syncs the folder (without files) with the server first when the mode's sync strategy has
     * file downloading off (trash, archive); then loads the list again, showing the refreshing
     * state while it loads.
     */
    open fun showRefreshing(mode: GetDocumentsMode, loadedCount: Int) {
        isRefreshing.value = true
        val sync = mode.syncStrategy?.takeIf { it == SyncStrategy.FILES_DOWNLOADING_DISABLED }
            ?.let { get<SyncRepository>().syncFolderWithoutFiles(folderId).ignoreElements() }
        disposables.add(
            (sync ?: Completable.complete()).andThen(Single.zip(loadFolders(), loadDocuments(mode, 0, maxOf(loadedCount, PAGE_SIZE)),
                { folders, documents -> folders + documents }))
                .compose(applySchedulersSingle())
                .doFinally { isRefreshing.value = false }
                .subscribe({ docList.value = it }, { processError(it) })
        )
    }

    /**
     * Loads the page of documents that starts at [offset].
     */
    open fun loadMoreDocumentsData(offset: Int, mode: GetDocumentsMode) {
        disposables.add(
            loadDocuments(mode, offset, PAGE_SIZE)
                .compose(applySchedulersSingle())
                .subscribe({ pageLiveData.value = it }, { processError(it) })
        )
    }

    private fun loadFolders(): Single<List<FolderListContent>> =
        foldersStorage.getFolders(get<UserLocal>().userId, folderId)
            .map(foldersMapper)
            .map<List<FolderListContent>> { folders -> folders.filter(foldersFilter) }

    private fun loadDocuments(mode: GetDocumentsMode, offset: Int, limit: Int): Single<List<FolderListContent>> {
        val user = get<UserLocal>()
        val sql = when (mode) {
            is GetDocumentsMode.Search ->
                DocsQueryGenerator.queryWithSearchByNameQuery(folderId, user.userId, mode.query ?: "", offset, limit)
            is GetDocumentsMode.SortMode -> mode.sortSettings?.let {
                DocsQueryGenerator.queryWithSortSettings(folderId, user.userId, user.primaryEmail, it, offset, limit)
            } ?: DocsQueryGenerator.queryWithSearchByNameQuery(folderId, user.userId, "", offset, limit)
        }
        return documentDao.getDocumentsByQuery(SimpleSQLiteQuery(sql))
            .map<List<FolderListContent>> { documents -> documentsMapper.apply(documents) }
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
