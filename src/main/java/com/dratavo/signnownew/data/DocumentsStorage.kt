package com.dratavo.signnownew.data

import com.dratavo.signnownew.data.dao.DocumentDao
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.UserLocal
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

/**
 * Stored documents of the current user, read and written through DocumentDao. The user id is
 * read from Koin on every call.
 */
class DocumentsStorage : KoinComponent {
    private val documentDao: DocumentDao by inject()

    private val userId: String
        get() = get<UserLocal>().userId

    /**
     * Fails with EmptyResultSetException when no such document is stored.
     */
    fun getDocumentById(documentId: String): Single<DocumentLocal> = documentDao.getDocument(documentId)

    /**
     * Blocking form of getDocumentById; throws EmptyResultSetException when nothing is stored.
     */
    fun getDocument(documentId: String): DocumentLocal = documentDao.getDocument(documentId).blockingGet()

    fun getDocuments(folderId: String): Single<List<DocumentLocal>> =
        documentDao.getDocuments(folderId, userId)

    fun getSignedDocuments(folderId: String): Single<List<DocumentLocal>> =
        documentDao.getDocuments(folderId, userId)

    /**
     * Keeps emitting as the folder's documents change.
     */
    fun getDocumentsInFolder(folderId: String): Flowable<List<DocumentLocal>> =
        documentDao.observeDocuments(folderId, userId)

    fun getTrashedDocuments(userId: String): Single<List<DocumentLocal>> =
        documentDao.getDocuments(FolderTypeResolver.getTrashFolderId(), userId)

    fun updateDocument(document: DocumentLocal) = documentDao.updateDocument(document)

    fun updateDocuments(documents: List<DocumentLocal>) = documents.forEach { documentDao.updateDocument(it) }

    /**
     * Emits the row ids of the inserted documents.
     */
    fun insertDocuments(documents: List<DocumentLocal>): Observable<List<Long>> =
        Observable.fromCallable { documentDao.insertDocuments(documents) }

    fun deleteDocuments(documents: List<DocumentLocal>) = documentDao.deleteDocuments(documents)

    /**
     * Deletes the folder's documents whose ids are not in the list (the ones no longer in the
     * server's list) and emits how many rows went.
     */
    fun deleteDocumentsNotInList(folderId: String, ids: List<String>): Observable<Int> =
        Observable.fromCallable {
            documentDao.deleteDocumentsByIds(folderId, userId, documentDao.getDocumentIds(folderId, userId).blockingGet() - ids)
        }

    /**
     * Only counts the folder's documents of the current user.
     */
    fun countDocuments(folderId: String): Observable<Int> =
        documentDao.getDocumentIds(folderId, userId).map { it.size }.toObservable()

    /**
     * Emits the ids of the given documents that are stored in the folder; fails with
     * NothingToDelete when there are none.
     */
    fun getDocumentsByIds(folderId: String, ids: List<String>): Observable<List<String>> =
        documentDao.getDocumentsByIds(ids)
            .map { documents ->
                val found = documents.filter { it.folderId == folderId }.map { it.id }
                if (found.isEmpty()) throw NothingToDelete()
                found
            }
            .toObservable()
}
