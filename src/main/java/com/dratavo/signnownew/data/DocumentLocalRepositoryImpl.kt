/*
 * Implements DocumentLocalRepository over DocumentDao. Fixed DAO queries serve the folder and id
 * lookups, while the all, signed and by-state reads are built as SimpleSQLiteQuery and run through
 * getDocumentsByQuery. The per-folder counts and id lists fan out over DAO Singles and gather the
 * results with RxJava operators, and findDocument blocks until its read is done.
 */
package com.dratavo.signnownew.data

import androidx.sqlite.db.SimpleSQLiteQuery
import com.dratavo.signnownew.data.dao.DocumentDao
import com.dratavo.signnownew.data.entity.DOCUMENT_TABLE
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.FolderLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.network.response.DocumentStatus
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

/**
 * The stored documents through DocumentDao; a userId is the user_local_id the DAO filters by, and
 * calls without one use the current user's, as DocumentsStorage does.
 */
class DocumentLocalRepositoryImpl : DocumentLocalRepository, KoinComponent {
    private val documentDao: DocumentDao by inject()

    /**
     * Read from Koin on every access, so a change of current user takes effect on the next call
     * without rebuilding this object.
     */
    private val userId: String
        get() = get<UserLocal>().userId

    /**
     * fromCallable holds the write back until subscription, so nothing is renamed if the
     * Observable is never subscribed.
     */
    override fun renameDocument(documentId: String, name: String): Observable<Unit> =
        Observable.fromCallable { documentDao.updateDocumentName(name, documentId) }

    override fun getTrashedDocuments(userId: String): Single<List<DocumentLocal>> =
        documentDao.getDocuments(FolderTypeResolver.getTrashFolderId(), userId)

    /**
     * Blocks the calling thread until the read finishes; an unknown id gives an empty list, so the
     * result is null rather than an error.
     */
    override fun findDocument(documentId: String): DocumentLocal? =
        documentDao.getDocumentsByIds(listOf(documentId)).blockingGet().firstOrNull()

    override fun getDocumentById(documentId: String): Single<DocumentLocal> = documentDao.getDocument(documentId)

    /**
     * No user filter, so rows of every user come back.
     */
    override fun getAllDocuments(): Single<List<DocumentLocal>> =
        documentDao.getDocumentsByQuery(SimpleSQLiteQuery("SELECT * FROM $DOCUMENT_TABLE"))

    /**
     * The two values fill the two placeholders in order, and a row counts only when it matches
     * both the user and the constant exactly.
     */
    override fun getSignedDocuments(userId: String): Single<List<DocumentLocal>> =
        documentDao.getDocumentsByQuery(
            SimpleSQLiteQuery(
                "SELECT * FROM $DOCUMENT_TABLE WHERE user_local_id = ? AND signingStatus = ?",
                arrayOf<Any>(userId, DocumentStatus.DOCUMENT_SIGNED)
            )
        )

    /**
     * concatMapSingle handles the folders one after another, so the counts follow the input order:
     * folders A and B holding 3 and 0 documents give [3, 0], and an empty folder list gives [].
     */
    override fun getFolderDocumentCounts(folders: List<FolderLocal>): Observable<List<Int>> =
        Observable.fromIterable(folders)
            .concatMapSingle { folder -> documentDao.getDocumentIds(folder.id, userId).map { it.size } }
            .toList()
            .toObservable()

    override fun getDocumentsInFolder(folderId: String): Flowable<List<DocumentLocal>> =
        documentDao.observeDocuments(folderId, userId)

    override fun getDocumentsByIds(documentIds: List<String>): Single<List<DocumentLocal>> =
        documentDao.getDocumentsByIds(documentIds)

    override fun getDocumentsByUser(userId: String): Observable<List<DocumentLocal>> =
        documentDao.getDocumentsByUser(userId).toObservable()

    override fun getDocumentIdsByFolder(folderId: String): Observable<List<String>> =
        documentDao.getDocumentIds(folderId, userId).toObservable()

    override fun countDocuments(userId: String): Observable<Int> =
        getDocumentsByUser(userId).map { it.size }

    override fun countDocumentsInFolders(userId: String, folderIds: List<String>): Observable<Int> =
        getDocumentIdsInFolders(userId, folderIds).map { it.size }

    /**
     * The per-folder id lists are joined in folder order, so [a, b] from the first folder and [c]
     * from the second give [a, b, c].
     */
    override fun getDocumentIdsInFolders(userId: String, folderIds: List<String>): Observable<List<String>> =
        Observable.fromIterable(folderIds)
            .concatMapSingle { documentDao.getDocumentIds(it, userId) }
            .toList()
            .map { it.flatten() }
            .toObservable()

    override fun getDocumentIdsByState(
        userId: String,
        parentFolderIds: List<String>,
        states: List<String>
    ): Observable<List<String>> {
        // One placeholder per list entry: with 2 folders and 3 states the clause reads folder_id
        // IN (?,?) AND signingStatus IN (?,?,?), and the arguments are the user id, then the 2
        // folders, then the 3 states, 6 in all.
        val folders = parentFolderIds.joinToString(",") { "?" }
        val statuses = states.joinToString(",") { "?" }
        val query = SimpleSQLiteQuery(
            "SELECT * FROM $DOCUMENT_TABLE WHERE user_local_id = ? AND folder_id IN ($folders) AND signingStatus IN ($statuses)",
            (listOf<Any>(userId) + parentFolderIds + states).toTypedArray()
        )
        // Whole rows are read and only their ids are kept.
        return documentDao.getDocumentsByQuery(query).map { documents -> documents.map { it.id } }.toObservable()
    }

    override fun updateDocument(document: DocumentLocal) = documentDao.updateDocument(document)

    /**
     * Each document goes through its own updateDocument call and so commits in its own
     * transaction; a failure partway leaves the earlier ones written.
     */
    override fun updateDocuments(documents: List<DocumentLocal>) = documents.forEach { documentDao.updateDocument(it) }

    override fun insertDocument(document: DocumentLocal) = documentDao.insertDocument(document)

    override fun insertDocuments(documents: List<DocumentLocal>): Observable<List<Long>> =
        Observable.fromCallable { documentDao.insertDocuments(documents) }
}
