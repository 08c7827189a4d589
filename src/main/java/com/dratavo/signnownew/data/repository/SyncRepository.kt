package com.dratavo.signnownew.data.repository

import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.data.RoleStorage
import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.data.dao.FolderDao
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.TeamLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.data.mapper.DocResponseToDocLocal
import com.dratavo.signnownew.data.mapper.FolderMapper
import com.dratavo.signnownew.data.mapper.RoleResponseToRoleLocal
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.network.request.DeleteDocumentsRequest
import com.dratavo.signnownew.network.request.MoveDocumentsRequest
import com.dratavo.signnownew.network.response.Document
import com.dratavo.signnownew.network.response.DownloadDocumentResult
import com.dratavo.signnownew.network.response.user.User
import com.dratavo.signnownew.utils.workers.DocumentFileDownloader
import common.logging.base.analytics.logger.AnalyticsLogger
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Brings the user, the folders and the documents from the server into the local storages
 * (UserLocalStorage, Room) and sends the user's folder and document changes to the server.
 */
class SyncRepository : KoinComponent {

    private val api: ApiAuthInterface by inject()
    private val userLocalStorage: UserLocalStorage by inject()
    private val foldersStorage: FoldersStorage by inject()
    private val folderDao: FolderDao by inject()
    private val documentsStorage: DocumentsStorage by inject()
    private val documentMapper: DocResponseToDocLocal by inject()
    private val fileDownloader: DocumentFileDownloader by inject()
    private val roleStorage: RoleStorage by inject()
    private val roleMapper: RoleResponseToRoleLocal by inject()
    private val folderMapper = FolderMapper()

    private val usersSubject = BehaviorSubject.create<UserLocal>()

    /**
     * The stored user, then every user that a sync brings.
     */
    val localUsers: Observable<UserLocal>
        get() = (userLocalStorage.getUserLocal()?.let { usersSubject.startWith(it) } ?: usersSubject)
            .distinctUntilChanged()

    fun syncUser(): Observable<UserLocal> =
        api.getUser()
            .map { mapUser(it) }
            .doOnNext {
                userLocalStorage.setUserLocal(it)
                usersSubject.onNext(it)
            }

    /**
     * The stored user; the server is asked only when none is stored.
     */
    fun loadUser(): Observable<UserLocal> =
        userLocalStorage.getUserLocal()?.let { Observable.just(it) } ?: syncUser()

    /**
     * The user, the folder tree, then the Documents folder's documents (the lists read them from
     * the storage); [onload] marks the sync run right after sign-in.
     */
    fun sync(onload: Boolean = false): Observable<Unit> {
        AnalyticsLogger.log(TAG, "sync, onload: $onload")
        return syncUser().flatMap { syncFolders() }
            .flatMap { syncFolderWithoutFiles(foldersStorage.getDocumentsFolderId()).takeLast(1).map { Unit } }
    }

    fun syncTeams(onload: Boolean): Observable<Unit> = sync(onload)

    /**
     * Emits once the running (or a new) sync has ended.
     */
    fun awaitSync(): Observable<Unit> = sync()

    /**
     * Stores the root folder's tree (the system folders, the user's folders and the team folders).
     */
    fun syncFolders(): Observable<Unit> =
        loadUser().flatMap { user ->
            api.getFolders(null, null, null, null, null, null, true)
                .map { root ->
                    val folders = folderMapper.mapFolderList(root.folders, root.id, true, user.userId, true)
                    folderDao.insertFolders(folders)
                }
        }

    /**
     * Brings the folder's documents into the storage; their files are downloaded too when
     * [withFiles] is set. Emits [SyncProgress.PartSynced] with the stored documents.
     */
    fun syncFolder(folderId: String, withFiles: Boolean = true): Observable<SyncProgress> =
        loadUser().flatMap { user ->
            api.getFolder(folderId, null, null, null, null, null, null)
                .map { folder ->
                    folderDao.insertFolders(folderMapper.mapFolderList(folder.folders, folderId, false, user.userId, true))
                    storeDocuments(folder.documents, folderId, user)
                }
                .flatMap { documents ->
                    val ids = documents.map { it.id }
                    val files = if (withFiles && ids.isNotEmpty()) {
                        fileDownloader.bulkDownloading(ids).ignoreElements().toObservable<Unit>()
                    } else {
                        Observable.empty()
                    }
                    files.concatWith(Observable.just(Unit))
                        .takeLast(1)
                        .map<SyncProgress> { SyncProgress.PartSynced(folderId, documentsStorage.getDocuments(folderId).blockingGet()) }
                        .startWith(SyncProgress.UpdateChanges(folderId))
                }
        }

    fun syncFolderWithoutFiles(folderId: String): Observable<SyncProgress> = syncFolder(folderId, false)

    /**
     * [syncFolder] as a Flowable; [withFiles] as there.
     */
    fun downloadFolder(folderId: String, withFiles: Boolean): Flowable<SyncProgress> =
        syncFolder(folderId, withFiles).toFlowable(BackpressureStrategy.BUFFER)

    /**
     * Stores the document in [folderId] (when given) and downloads its file.
     */
    fun downloadDocument(documentId: String?, folderId: String? = null, force: Boolean = false): Observable<DownloadDocumentResult> {
        val id = documentId.orEmpty()
        val stored = if (folderId != null) {
            syncDocument(id, folderId, force).map { Unit }
        } else {
            Observable.just(Unit)
        }
        return stored.flatMap { fileDownloader.downloadDocuments(listOf(id)) }
    }

    /**
     * The state of the stored document's file.
     */
    fun loadDocument(documentId: String): Observable<DownloadDocumentResult> =
        documentsStorage.getDocumentById(documentId)
            .map { DownloadDocumentResult(it.isFileDownloaded, it.canBeOpened, it.downloadErrorCode, documentId) }
            .toObservable()

    /**
     * Fetches the document from the server and stores it in [folderId]; emits the stored row.
     */
    fun syncDocument(documentId: String, folderId: String, downloaded: Boolean = false): Observable<DocumentLocal> =
        loadUser().flatMap { user ->
            api.getDocument(documentId).map {
                // Only this row is written; the folder's other stored documents stay.
                val local = documentMapper.map(it, folderId, user.primaryEmail, downloaded, false, user.userId)
                documentsStorage.insertDocuments(listOf(local)).blockingFirst()
                // The invite screens read the document's roles from the role storage.
                it.roles?.let { roles -> roleStorage.saveRoles(roleMapper.mapRoles(it.id, roles)) }
                local
            }
        }

    fun copyDocumentToFolder(documentId: String, folderId: String): Observable<DownloadDocumentResult> =
        downloadDocument(documentId, folderId)

    /**
     * The documents stored in the folder.
     */
    fun loadDocuments(folderId: String): Observable<List<DocumentLocal>> =
        documentsStorage.getDocuments(folderId).toObservable()

    /**
     * Asks the server for the folder's documents again, without their files.
     */
    fun fetchOnDemand(folderId: String, onDemand: Boolean): Observable<SyncProgress> {
        AnalyticsLogger.log(TAG, "fetch on demand: $onDemand")
        return syncFolderWithoutFiles(folderId)
    }

    /**
     * Creates the folder in [parentId]; emits the new folder's id once the folder tree is stored.
     */
    fun createFolder(name: String, parentId: String): Observable<String> =
        api.createFolderOld(mapOf("name" to name, "parent_id" to parentId))
            .flatMap { response -> syncFolders().map { response.id } }

    /** Deletes the folder on the server (its documents go to the trash), then from the storage. */
    fun deleteFolder(folderId: String): Observable<Unit> =
        api.deleteFolder(folderId)
            .map { checkSuccess(it.isSuccessful, it.code()) }
            .map { folderDao.deleteFolders(listOfNotNull(folderDao.getFolder(folderId))) }

    fun moveDocuments(folderId: String, documentIds: List<String>): Observable<Unit> =
        api.moveDocumentsToFolder(folderId, documentIds.map { MoveDocumentsRequest(it) })
            .map { checkSuccess(it.isSuccessful, it.code()) }
            .flatMap { moveStoredDocuments(documentIds, folderId) }

    /** Takes the document out of the archive, back to the Documents folder. */
    fun unarchiveDocument(documentId: String): Observable<Unit> =
        moveDocuments(com.dratavo.signnownew.data.FolderTypeResolver.getDocumentsFolderId(), listOf(documentId))

    fun moveFolders(folderId: String, folderIds: List<String>): Observable<Unit> =
        Observable.fromIterable(folderIds)
            .concatMap { api.moveFolder(it, mapOf("to_folder_id" to folderId)) }
            .map { checkSuccess(it.isSuccessful, it.code()) }
            .toList()
            .toObservable()
            .flatMap { syncFolders() }

    /**
     * Moves the documents and folders among [itemIds] to [folderId].
     */
    fun moveItems(folderId: String, itemIds: List<String>): Observable<Unit> {
        val folderIds = itemIds.filter { foldersStorage.hasFolder(it) }
        val documentIds = itemIds - folderIds
        val documents = if (documentIds.isNotEmpty()) moveDocuments(folderId, documentIds) else Observable.just(Unit)
        return documents.flatMap { if (folderIds.isNotEmpty()) moveFolders(folderId, folderIds) else Observable.just(Unit) }
    }

    /**
     * Copies the documents among [itemIds] to [folderId]; folders cannot be copied.
     */
    fun copyItems(folderId: String, itemIds: List<String>): Observable<Unit> =
        Observable.fromIterable(itemIds.filterNot { foldersStorage.hasFolder(it) })
            .concatMap { api.duplicateDocument(it, com.dratavo.signnownew.network.body.DocumentDuplicateBody(null, folderId)) }
            .toList()
            .toObservable()
            .flatMap { syncFolder(folderId, false).takeLast(1).map { Unit } }

    /**
     * Puts the documents in the trash; what already is there is deleted for ever.
     */
    fun deleteDocuments(documentIds: List<String>, trashFolderId: String): Observable<Unit> =
        api.deleteDocuments(documentIds.map { DeleteDocumentsRequest(it) })
            .map { checkSuccess(it.isSuccessful, it.code()) }
            .flatMap { moveStoredDocuments(documentIds, trashFolderId) }

    /**
     * Moves the documents out of the trash back to [folderId].
     */
    fun restoreDocuments(folderId: String, documentIds: List<String>): Observable<Unit> =
        moveDocuments(folderId, documentIds)

    private fun moveStoredDocuments(documentIds: List<String>, folderId: String): Observable<Unit> =
        Observable.fromCallable {
            documentIds.forEach { id ->
                val document = documentsStorage.getDocumentById(id).toMaybe().onErrorComplete().blockingGet()
                if (document != null) documentsStorage.updateDocument(document.copy(folderId = folderId))
            }
        }

    private fun storeDocuments(
        documents: List<Document>,
        folderId: String,
        user: UserLocal,
        downloaded: Boolean = false
    ): List<DocumentLocal> {
        val local = documentMapper.mapList(documents, folderId, user.primaryEmail, downloaded, false, user.userId)
        documentsStorage.deleteDocumentsNotInList(folderId, local.map { it.id }).blockingFirst()
        documentsStorage.insertDocuments(local).blockingFirst()
        return local
    }

    private fun checkSuccess(successful: Boolean, code: Int) {
        if (!successful) throw IllegalStateException("request failed: $code")
    }

    private fun mapUser(user: User): UserLocal =
        UserLocal(
            userId = user.id,
            primaryEmail = user.primaryEmail,
            firstName = user.firstName,
            lastName = user.lastName,
            active = user.active,
            created = user.created,
            subscriptions = user.subscriptions.orEmpty(),
            companies = user.companies.orEmpty(),
            teams = user.teams.orEmpty().map { TeamLocal(it.id, it.name, 0L, TeamLocal.TeamRoles.values().firstOrNull { role -> role.roleName == it.role }, null) } +
                user.teamRequests.orEmpty().map { TeamLocal(it.teamId, it.teamName, it.created ?: 0L, TeamLocal.TeamRoles.PENDING, it.id) },
            premiumAccess = user.premiumAccess,
            protectedDocsNotifications = user.protectedDocsNotifications.orEmpty(),
            uploadLimit = user.uploadLimit ?: 0,
            monthlyDocumentCount = user.monthlyDocumentCount ?: 0,
            maxSignaturesCount = null
        )

    /** Two lists of document ids, joined by ConcatPairLists. */
    data class IdPair(val firstIds: List<String>, val secondIds: List<String>)

    companion object {
        const val TAG = "SyncRepository"
    }
}
