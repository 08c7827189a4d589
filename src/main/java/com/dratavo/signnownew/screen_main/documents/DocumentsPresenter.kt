package com.dratavo.signnownew.screen_main.documents

import common.logging.base.analytics.logger.log
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.FolderLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.network.response.DownloadDocumentResult
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.FolderContent
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.data.dao.DocumentDao
import com.dratavo.signnownew.data.repository.DocsQueryGenerator
import com.dratavo.signnownew.view.actionsheet.SortSettingDto
import androidx.sqlite.db.SimpleSQLiteQuery
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.network.body.DocumentDuplicateBody
import com.dratavo.signnownew.network.body.RenameDocumentBody
import com.dratavo.signnownew.utils.managers.DemoGuideManager
import com.dratavo.signnownew.screen_main.FolderListContent
import com.dratavo.signnownew.utils.LocalDocumentsCache
import com.dratavo.signnownew.utils.attachment.DocumentBeforeDeleteVerifier
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Observable
import org.koin.core.get
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

internal object MoveToTrashLogConsumer : Consumer<Unit> {
    override fun accept(t: Unit) {
        // Logged only when the move succeeds; failures go to an error consumer instead.
        log("DOCUMENT_MOVE", "Moved to trash bin")
    }
}

internal object UserLocalConsumer : Consumer<UserLocal> {
    override fun accept(t: UserLocal) {
    }
}

internal object DownloadResultConsumer : Consumer<DownloadDocumentResult> {
    override fun accept(t: DownloadDocumentResult) {
    }
}

internal object NoOpConsumerV : Consumer<Unit> {
    override fun accept(t: Unit) {
    }
}

internal object IgnoreUnitConsumer : Consumer<Unit> {
    override fun accept(t: Unit) {
    }
}

internal object ThrowableLoggerG : Consumer<Throwable> {
    /**
     * Prints the stack trace instead of rethrowing, so the error ends the stream quietly and the
     * failure reaches the user only through state the subscriber sets elsewhere.
     */
    override fun accept(t: Throwable) = t.printStackTrace()
}

internal object ThrowableLoggerJ : Consumer<Throwable> {
    override fun accept(t: Throwable) = t.printStackTrace()
}

internal object ThrowableLoggerL : Consumer<Throwable> {
    override fun accept(t: Throwable) = t.printStackTrace()
}

internal object ThrowableLoggerM : Consumer<Throwable> {
    override fun accept(t: Throwable) = t.printStackTrace()
}

internal object ThrowableLoggerN : Consumer<Throwable> {
    override fun accept(t: Throwable) = t.printStackTrace()
}

internal object ThrowableLoggerE : Consumer<Throwable> {
    override fun accept(t: Throwable) = t.printStackTrace()
}

/**
 * Runs on subscribe but does nothing, so no loading state is shown from here.
 */
internal object LoadingStartConsumer : Consumer<Disposable> {
    override fun accept(t: Disposable) {
    }
}

internal object SyncedLogConsumer : Consumer<Unit> {
    override fun accept(t: Unit) {
        log(DocumentsPresenter.TAG, "synced")
    }
}

// List<FolderLocal> -> List<FolderContent>
internal object FolderToItemMapper : Function<List<FolderLocal>, List<FolderContent>> {
    override fun apply(t: List<FolderLocal>): List<FolderContent> {
        // Keeps the input order and size; an empty folder list maps to an empty list.
        return t.map {
            FolderContent(
                id = it.id,
                name = it.name,
                created = it.created,
                innerItemsCount = it.documentsCount,
            )
        }
    }
}

// A document group holding at most one document
private object SingleDocGroupFilter : (DocumentContent) -> Boolean {
    override fun invoke(doc: DocumentContent): Boolean {
        // Both the group id and the count must be non-null; a group with no count is never kept,
        // and a count of 0 or 1 passes.
        return doc.documentGroup?.docGroupId != null && doc.documentGroup.docCount != null &&
            doc.documentGroup.docCount <= 1
    }
}

private object PendingStatusFilter : (DocumentContent) -> Boolean {
    override fun invoke(doc: DocumentContent): Boolean {
        // Matches only these two exact, case-sensitive status strings; any other spelling or
        // casing is not treated as pending.
        return doc.signingStatus == "Pending" || doc.signingStatus == "Pending update"
    }
}

/**
 * The documents screen of a folder (MVP): its subfolders and documents, filtered by a search text
 * and shown a page at a time, and the trash operations on them.
 */
open class DocumentsPresenter<V : DocumentsView>(protected val folderId: String) : BasePresenter<V>() {

    protected val syncRepository: SyncRepository by inject()
    protected val foldersStorage: FoldersStorage by inject()
    protected val storage: LocalDocumentsCache by inject()
    protected val api: ApiHelper by inject()
    protected val trashRepository = TrashRepository()

    protected val userId: String
        get() = get<UserLocal>().userId

    private var content = ""
    private var loaded: List<FolderListContent> = emptyList()
    private var shownCount = PAGE_SIZE

    /** The sort the sort sheet picked; null keeps the stored order. */
    var sortSettings: SortSettingDto? = null

    /** Shows what the device has, then syncs the folder (one the server keeps) and shows it again. */
    override fun onViewAttached() {
        reloadDocuments()
        if (foldersStorage.hasFolder(folderId)) refresh()
    }

    /** The search text the list is filtered by; empty when not searching. */
    fun getContent(): String = content

    fun search(text: String) {
        content = text
        shownCount = PAGE_SIZE
        showContent(true)
    }

    fun currentFolderId(): String = folderId

    fun findDocument(documentId: String): DocumentContent? =
        loaded.firstOrNull { it is DocumentContent && it.id == documentId } as? DocumentContent

    /** The folder's sync that runs now: a delete waits for it, so the older list it stores doesn't come back over the delete. */
    private var folderSync: Completable = Completable.complete()

    /** Syncs the folder with the server, then shows it again. */
    fun refresh() {
        val sync = syncRepository.syncFolderWithoutFiles(folderId).takeLast(1).cache()
        folderSync = sync.ignoreElements().onErrorComplete()
        addSubscription {
            sync
                .compose(applySchedulersObservable())
                .doFinally { view?.hideRefreshing() }
                .subscribe({ reloadDocuments() }, { handleThrowable(it) })
        }
    }

    fun loadNextPage() {
        if (shownCount < filtered().size) {
            shownCount += PAGE_SIZE
            showContent(false)
        }
    }

    /** The load that runs now: a newer one disposes it, so a list it read earlier doesn't show after the newer one. */
    private var loading: Disposable? = null

    /** Loads the folder's subfolders and documents from the device and shows them. */
    fun reloadDocuments() {
        val user = get<UserLocal>()
        val gson = get<Gson>()
        addSubscription {
            Observable.zip(
                foldersStorage.getFolders(user.userId, folderId).map(FolderToItemMapper).toObservable(),
                (sortSettings?.let {
                    get<DocumentDao>().getDocumentsByQuery(
                        SimpleSQLiteQuery(DocsQueryGenerator.queryWithSortSettings(folderId, user.userId, user.primaryEmail, it, 0, Int.MAX_VALUE))
                    ).toObservable()
                } ?: syncRepository.loadDocuments(folderId)).map { documents ->
                    documents.map {
                        DocumentLocal.mapToDocumentContent(it, user.primaryEmail, foldersStorage.isArchived(folderId), gson)
                    }
                }
            ) { folders, documents -> folders + documents }
                .compose(applySchedulersObservable())
                .subscribe({
                    loaded = it
                    showContent(false)
                }, { handleThrowable(it) })
                .also { loading?.dispose(); loading = it }
        }
    }

    /** Moves the documents out of the trash to [folderId]. */
    protected fun restoreDocuments(documentIds: List<String>, messageInLoading: String, folderId: String) {
        addSubscription {
            syncRepository.restoreDocuments(folderId, documentIds)
                .compose(applySchedulersObservable())
                .doOnSubscribe { view?.showLoading(messageInLoading) }
                .doFinally {
                    view?.hideLoading()
                    reloadDocuments()
                }
                .subscribe(NoOpConsumerV, { handleThrowable(it) })
        }
    }

    /** Moves the documents to the trash, then shows the folder again. */
    fun deleteDocuments(documentIds: List<String>) {
        addSubscription {
            folderSync.andThen(trashRepository.deleteDocuments(documentIds, userId))
                .compose(applySchedulersObservable())
                .doOnSubscribe { view?.showLoading() }
                .doFinally {
                    view?.hideLoading()
                    reloadDocuments()
                }
                .subscribe(MoveToTrashLogConsumer, { handleThrowable(it) })
        }
    }

    /**
     * Asks the question that the verifier picks before the documents [documentIds] go to the
     * trash: their pending invites (named), a template's, or the plain one.
     */
    fun askToDelete(documentIds: List<String>) {
        val documents = documentIds.mapNotNull { findDocument(it) }
        addSubscription {
            get<DocumentBeforeDeleteVerifier>().verify(documents)
                .compose(applySchedulersObservable())
                .subscribe({ result ->
                    val single = documentIds.singleOrNull()
                    val withInvites = documents.filter { it.name in result.documentNamesWithInvites }.map { it.id to it.name }
                    when {
                        withInvites.isNotEmpty() && single != null -> view?.showDeleteDocWithInvitesWarning(single)
                        withInvites.isNotEmpty() -> view?.showDeleteSelectedDocsWithInvitesWarning(documentIds, withInvites)
                        result.shouldShowUnInviteDialog && single != null -> view?.showUninviteRequiredDialog(single)
                        result.shouldShowDeleteTemplateDialog && single != null -> view?.showDeleteTemplateDialog(single)
                        single != null -> view?.showDeleteDocumentDialog(single)
                        else -> view?.showDeleteDocumentListDialog()
                    }
                }, { handleThrowable(it) })
        }
    }

    /**
     * Downloads the document (with its roles, which the invite screens read) into this folder and
     * its file unless the device has it, then runs [onDownloaded].
     */
    fun downloadDocument(documentId: String, onDownloaded: () -> Unit) {
        addSubscription {
            syncRepository.downloadDocument(documentId, folderId)
                .compose(applySchedulersObservable())
                .doOnSubscribe { view?.showLoading() }
                .doFinally { view?.hideLoading() }
                .subscribe({ if (it.getDownloaded()) onDownloaded() }, { handleThrowable(it) })
        }
    }

    fun renameDocument(documentId: String, name: String) = runThenRefresh(
        get<ApiAuthInterface>().renameDocument(RenameDocumentBody(name), documentId).map { Unit }
    )

    fun renameFolder(id: String, name: String) = runThenRefresh(
        get<ApiAuthInterface>().renameFolder(id, mapOf("name" to name)).flatMap { syncRepository.syncFolders() }
    )

    /** Deletes the folder (its documents go to the trash). */
    fun deleteFolder(id: String) = runThenRefresh(syncRepository.deleteFolder(id))

    /** Takes the archived document back to Documents. */
    fun unarchiveDocument(documentId: String) = runThenRefresh(syncRepository.unarchiveDocument(documentId))

    /** Makes a document named [name] from the template and stores it in Documents with its file, then runs [onCreated] with its id. */
    fun createDocumentFromTemplate(templateId: String, name: String, onCreated: (String) -> Unit) {
        addSubscription {
            get<ApiAuthInterface>().copyTemplate(templateId, mapOf("document_name" to name))
                .flatMap { document ->
                    syncRepository.downloadDocument(document.id, FolderTypeResolver.getDocumentsFolderId()).filter { it.getDownloaded() }.map { document.id }
                }
                .compose(applySchedulersObservable())
                .doOnSubscribe { view?.showLoading() }
                .doFinally { view?.hideLoading() }
                .subscribe({ onCreated(it) }, { handleThrowable(it) })
        }
    }

    /** Copies the document as [name] into this folder. */
    fun duplicateDocument(documentId: String, name: String) = runThenRefresh(
        get<ApiAuthInterface>().duplicateDocument(documentId, DocumentDuplicateBody(name, folderId)).map { Unit }
    )

    /** Makes a template named [name] from the document; it goes to the Templates folder. */
    fun makeTemplate(documentId: String, name: String) = runThenRefresh(
        get<ApiAuthInterface>().createTemplate(mapOf("document_id" to documentId, "document_name" to name))
            .flatMap { syncRepository.syncFolderWithoutFiles(FolderTypeResolver.getTemplatesFolderId()).takeLast(1) }
            .map { Unit }
    )

    /** The file (PDF, image, Word) or photo becomes a PDF that opens in the editor as a new document. */
    fun openImported(pdfPath: Observable<String>) {
        addSubscription {
            pdfPath
                .doOnSubscribe { view?.showLoading() }
                .doFinally { view?.hideLoading() }
                .subscribe({ view?.openNewDocumentInEditor(it) }, { handleThrowable(it) })
        }
    }

    /** Opens the sample document of the first demo guide in the editor. */
    fun openSampleDocument() {
        val guide = DemoGuideManager.getDemoGuides().firstOrNull()?.demoGuideUid ?: return
        addSubscription {
            DemoGuideManager().getDemoDocument(guide)
                .compose(applySchedulersObservable())
                .subscribe({ view?.openEditor(it.id) }, { handleThrowable(it) })
        }
    }

    private fun runThenRefresh(call: Observable<Unit>) {
        addSubscription {
            call.compose(applySchedulersObservable())
                .doOnSubscribe { view?.showLoading() }
                .doFinally { view?.hideLoading() }
                .subscribe({ refresh() }, { handleThrowable(it) })
        }
    }

    protected fun addSubscription(block: () -> Disposable) = addDisposable(block)

    protected fun handleThrowable(throwable: Throwable) {
        view?.hideLoading()
        handleError(throwable)
    }

    private fun filtered(): List<FolderListContent> =
        if (content.isBlank()) loaded else loaded.filter { it.name?.contains(content, true) == true }

    private fun showContent(goToTop: Boolean) {
        view?.updateContent(filtered().take(shownCount).toMutableList(), goToTop)
    }

    /** The server and device sides of moving documents and of emptying the trash. */
    inner class TrashRepository {

        fun moveDocuments(files: List<String>, newFolderId: String): Observable<Unit> =
            syncRepository.moveDocuments(newFolderId, files)

        fun deleteDocuments(documentIds: List<String>, userId: String): Observable<Unit> =
            syncRepository.deleteDocuments(documentIds, FolderTypeResolver.getTrashFolderId())

        fun deleteDocumentsPermanently(documentIds: List<String>, userId: String): Observable<Unit> =
            deleteDocuments(documentIds, userId)
    }

    companion object {
        const val TAG = "DocumentsPresenter"
        private const val PAGE_SIZE = 20
    }
}
