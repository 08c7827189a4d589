/*
 * Backs a folder screen with a list of subfolders followed by documents. load picks a sync stream
 * by the files-downloading mode and waits for its first qualifying progress item. It then reads
 * the folder's subfolders and documents from device storage, publishes them to documentsState and
 * copies them to content. Refresh state and errors go to the parent's isRefreshing and error
 * values. Load subscriptions live in a CompositeDisposable that onCleared empties, and paging
 * requests pass through an overridable hook to the parent.
 */
package com.dratavo.signnownew.screen_main.system_folder

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.dratavo.signnownew.app.exceptions.DownloadFileException
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.screen_main.FolderContent
import com.dratavo.signnownew.data.repository.DependencyN
import com.dratavo.signnownew.data.repository.FilesDownloadingMode
import com.dratavo.signnownew.data.repository.ProtectedDocumentsStorage
import com.dratavo.signnownew.data.repository.SignatureRepository
import com.dratavo.signnownew.data.repository.SyncProgress
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.document_highlight.DocumentHighlightManager
import com.dratavo.signnownew.network.response.DownloadDocumentResult
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.FolderListContent
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

/**
 * Open so subclasses can override loadDocumentsFromNextPage; folder goes to the parent and is the
 * key for every storage and sync call here.
 */
internal open class DocumentListViewModel(val folder: String) : SnContentViewModel(folder), KoinComponent {

    private val documentHighlightManager: DocumentHighlightManager by inject()
    private val signatureRepository: SignatureRepository by inject()
    private val protectedDocumentsStorage: ProtectedDocumentsStorage by inject()
    private val dependencyN: DependencyN by inject()
    private val foldersStorage: FoldersStorage by inject()
    private val syncRepository: SyncRepository by inject()
    private val gson: Gson by inject()
    /**
     * Holds only subscriptions made by load; subscribeAndDispose hands its subscriptions to the
     * parent's addSubscription instead.
     */
    private val disposables = CompositeDisposable()

    /** The folder's subfolders and documents last loaded. */
    val documentsState = MutableLiveData<List<FolderListContent>>()

    /** What the screen shows: the loaded list, once it is complete. */
    val content = MutableLiveData<List<FolderListContent>>()

    /** The list the screen shows under the name subclasses set it by. */
    protected val adapter = ContentAdapter()

    /**
     * Writes straight to the parent's docList, apart from documentsState and content.
     */
    inner class ContentAdapter {
        fun setItems(items: List<FolderListContent>) {
            docList.value = items
        }
    }

    /** Paging asked for by the list goes through [loadDocumentsFromNextPage], which subclasses may narrow. */
    override fun loadMoreDocumentsData(offset: Int, mode: GetDocumentsMode) = loadDocumentsFromNextPage(offset, mode)

    /**
     * Calls super explicitly: calling loadMoreDocumentsData here would re-enter this class's
     * override and loop back into this method.
     */
    open fun loadDocumentsFromNextPage(offset: Int, mode: DocumentsMode) = super.loadMoreDocumentsData(offset, mode)

    /** Loads the subfolders and the first [limit] documents into the list. */
    protected fun loadDocuments(mode: DocumentsMode, limit: Int) = showRefreshing(mode, limit)

    /**
     * Both callbacks share one subscription given to addSubscription; after onError runs the
     * stream has ended and emits nothing more.
     */
    protected fun <T> subscribeAndDispose(observable: Observable<T>, onNext: (T) -> Unit, onError: (Throwable) -> Unit) =
        addSubscription { observable.subscribe({ onNext(it) }, { onError(it) }) }

    protected fun <T> subscribeAndDispose(single: Single<T>, onNext: (T) -> Unit, onError: (Throwable) -> Unit) =
        addSubscription { single.subscribe({ onNext(it) }, { onError(it) }) }

    /** Syncs the folder with the server as [args] says, then loads its list again. */
    fun load(args: DocumentListArgs) {
        // Each call adds a new subscription without disposing earlier ones, so overlapping loads
        // run until they finish or the view model is cleared.
        disposables.add(LoadDocumentsFunction(this, args).invoke())
    }

    fun updateContent() {
        // Copies whatever documentsState holds, null included, so it must run after documentsState
        // is set, as DocumentsConsumer does.
        content.value = documentsState.value
    }

    fun showError(e: Throwable) {
        error.value = e
    }

    /** The folder's subfolders and documents, as stored on the device. */
    fun loadDocuments(args: DocumentListArgs): Observable<List<FolderListContent>> {
        // The user is fetched from Koin on every call, so its id and primary email are current for
        // each load.
        val user = get<UserLocal>()
        // Subfolders come first, then documents: for 2 subfolders and 3 documents the result has 5
        // items, with the subfolders at indices 0 and 1. The archived flag is read once per
        // document during mapping.
        return foldersStorage.getFolders(user.userId, folder).toObservable()
            .map { folders -> ArrayList<FolderListContent>(folders.map { FolderContent(it.id, it.name, it.created, it.documentsCount) }) }
            .flatMap { items ->
                syncRepository.loadDocuments(folder)
                    .map { documents ->
                        documents.map { DocumentLocal.mapToDocumentContent(it, user.primaryEmail, foldersStorage.isArchived(folder), gson) }
                    }
                    .map(ListAppender(items))
            }
    }

    override fun onCleared() {
        // Disposing before super.onCleared stops any pending load from writing to the LiveData
        // values afterwards.
        disposables.clear()
        super.onCleared()
    }

    /** How a folder's list is loaded: with or without the documents' files. */
    data class DocumentListArgs(val filesDownloadingMode: FilesDownloadingMode)

    // Fails the stream unless the document was both downloaded and reported as successful
    private object DownloadResultValidator : Function<DownloadDocumentResult, DownloadDocumentResult> {

        override fun apply(result: DownloadDocumentResult): DownloadDocumentResult =
            checkDownloaded(result)

        /**
         * apply returns the same result instance, so a passing result flows on unchanged; if
         * either flag is false it throws with errorCode, which RxJava delivers as onError.
         */
        private fun checkDownloaded(result: DownloadDocumentResult) =
            result.apply {
                if (!downloaded || !successful) {
                    throw DownloadFileException(errorCode)
                }
            }
    }

    private object AlwaysTrueFilter : (DocumentContent) -> Boolean {
        override fun invoke(content: DocumentContent): Boolean = true
    }
    private object AlwaysTrueItemFilter : (FolderListContent) -> Boolean {
        override fun invoke(item: FolderListContent): Boolean = true
    }

    private class DownloadResultConsumer(val callback: (DownloadDocumentResult) -> Unit) : (DownloadDocumentResult) -> Unit {
        override fun invoke(result: DownloadDocumentResult) {
            callback(result)
        }
    }

    private class HideLoadingAction(val parent: LoadDocumentsFunction) : Action {
        override fun run() {
            // doOnTerminate runs on completion or error but not on disposal, so a load disposed in
            // onCleared leaves isRefreshing as it was.
            parent.viewModel.isRefreshing.value = false
        }
    }

    private class ShowLoadingConsumer(val parent: LoadDocumentsFunction) : Consumer<Disposable> {
        /**
         * Fires as soon as subscribe is called, before any sync progress arrives, whatever its
         * place in the chain.
         */
        override fun accept(disposable: Disposable) {
            parent.viewModel.isRefreshing.value = true
        }
    }

    private class DocumentsConsumer(private val parent: LoadDocumentsFunction) : Consumer<List<FolderListContent>> {
        override fun accept(list: List<FolderListContent>) {
            // State is set first so updateContent copies the new list rather than the previous
            // one.
            parent.viewModel.documentsState.value = list
            parent.viewModel.updateContent()
        }
    }

    private class ErrorConsumer(val parent: LoadDocumentsFunction) : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            parent.viewModel.showError(e)
        }
    }

    private class ListAppender(private val items: ArrayList<FolderListContent>) :
        Function<List<DocumentContent>, ArrayList<FolderListContent>> {
        override fun apply(list: List<DocumentContent>): ArrayList<FolderListContent> {
            // Adds to and returns the same folder list it was built with, so documents land after
            // the subfolders.
            items.addAll(list)
            return items
        }
    }

    private class ReloadAfterDownloadMapper(private val parent: LoadDocumentsFunction) :
        Function<SyncProgress,
                Observable<List<FolderListContent>>> {
        /**
         * The progress value is ignored; it only marks when the local read starts.
         */
        override fun apply(progress: SyncProgress): Observable<List<FolderListContent>> =
            parent.viewModel.loadDocuments(parent.teamsListIntents)
    }

    private object DownloadSuccessFilter : Predicate<SyncProgress> {
        /**
         * With files enabled, progress items other than PartSynced are dropped, so the reload
         * waits for a partial sync.
         */
        override fun test(progress: SyncProgress): Boolean = progress is SyncProgress.PartSynced
    }

    // Waits for the first synced state, then reloads the document list
    private class LoadDocumentsFunction(
        val viewModel: DocumentListViewModel,
        val teamsListIntents: DocumentListArgs
    ) : () -> Disposable {
        override fun invoke(): Disposable {
            // The without-files branch has no filter, so its first progress item of any kind
            // triggers the reload.
            val progress: Observable<out SyncProgress> = when (teamsListIntents.filesDownloadingMode) {
                FilesDownloadingMode.FILES_DOWNLOADING_ENABLED ->
                    viewModel.syncRepository.syncFolder(viewModel.folder)
                        .filter(DownloadSuccessFilter)
                        .compose(applySchedulersObservable())
                FilesDownloadingMode.FILES_DOWNLOADING_DISABLED ->
                    viewModel.syncRepository.syncFolderWithoutFiles(viewModel.folder)
                        .compose(applySchedulersObservable())
            }
            // take(1) ends the sync subscription after the first item that passes, so each load
            // reloads the list once; if the sync stream completes or fails before any item passes,
            // no reload happens.
            return progress
                .take(1L)
                .flatMap(ReloadAfterDownloadMapper(this))
                .compose(applySchedulersObservable())
                .doOnTerminate(HideLoadingAction(this))
                .doOnSubscribe(ShowLoadingConsumer(this))
                .subscribe(DocumentsConsumer(this), ErrorConsumer(this))
        }
    }

}
