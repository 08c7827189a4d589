/*
 * Contract for the local document store: reads and writes of DocumentLocal records by id, user,
 * folder and state, each read returning an RxJava Single, Observable or Flowable.
 */
package com.dratavo.signnownew.data

import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.FolderLocal
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

interface DocumentLocalRepository {
    fun renameDocument(documentId: String, name: String): Observable<Unit>

    fun getTrashedDocuments(userId: String): Single<List<DocumentLocal>>

    /**
     * Unlike getDocumentById, this returns a plain nullable value on the calling thread rather
     * than an Rx result.
     */
    fun findDocument(documentId: String): DocumentLocal?

    fun getDocumentById(documentId: String): Single<DocumentLocal>

    fun getAllDocuments(): Single<List<DocumentLocal>>

    fun getSignedDocuments(userId: String): Single<List<DocumentLocal>>

    fun getFolderDocumentCounts(folders: List<FolderLocal>): Observable<List<Int>>

    fun getDocumentsInFolder(folderId: String): Flowable<List<DocumentLocal>>

    fun getDocumentsByIds(documentIds: List<String>): Single<List<DocumentLocal>>

    fun getDocumentsByUser(userId: String): Observable<List<DocumentLocal>>

    fun getDocumentIdsByFolder(folderId: String): Observable<List<String>>

    fun countDocuments(userId: String): Observable<Int>

    fun countDocumentsInFolders(
        userId: String,
        folderIds: List<String>
    ): Observable<Int>

    fun getDocumentIdsInFolders(
        userId: String,
        folderIds: List<String>
    ): Observable<List<String>>

    fun getDocumentIdsByState(
        userId: String,
        parentFolderIds: List<String>,
        states: List<String>
    ): Observable<List<String>>

    /**
     * updateDocument, updateDocuments and insertDocument return nothing and run on the caller's
     * thread.
     */
    fun updateDocument(document: DocumentLocal)

    fun updateDocuments(documents: List<DocumentLocal>)

    fun insertDocument(document: DocumentLocal)

    /**
     * The only write that returns an Rx result, an Observable of a list of Long values.
     */
    fun insertDocuments(documents: List<DocumentLocal>): Observable<List<Long>>
}
