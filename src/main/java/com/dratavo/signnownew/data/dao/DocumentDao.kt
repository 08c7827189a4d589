package com.dratavo.signnownew.data.dao

import com.dratavo.signnownew.data.entity.DocumentLocal

import io.reactivex.Single
import io.reactivex.Flowable

import androidx.sqlite.db.SupportSQLiteQuery

interface DocumentDao {

    fun getDocuments(userId: String): Single<List<DocumentLocal>>

    fun getDocumentIds(userId: String, parentId: String): Single<List<String>>

    /**
     * Narrows the folder's documents to the given statuses and the given ids.
     */
    fun getDocumentIdsInFolder(
        userId: String,
        parentId: String,
        statusList: List<String>,
        documentIds: List<String>
    ): Single<List<String>>

    /**
     * Unlike getDocumentsInFolder, keeps emitting as the folder's documents change.
     */
    fun observeDocuments(
        userId: String,
        parentId: String
    ): Flowable<List<DocumentLocal>>

    fun getDocumentsInFolder(
        userId: String,
        parentId: String
    ): Single<List<DocumentLocal>>

    fun getDocument(documentId: String): Single<DocumentLocal>

    fun loadDocumentsByIds(ids: List<String>): Single<List<DocumentLocal>>

    fun countDocuments(userId: String): Int

    /**
     * Runs the given query object as is, so it must select document rows.
     */
    fun loadDocuments(query: SupportSQLiteQuery): Single<List<DocumentLocal>>

    fun loadFilteredDocuments(
        userId: String,
        status: String,
        isAscend: Boolean,
        orderType: String
    ): Single<List<DocumentLocal>>

    fun updateDocument(document: DocumentLocal)

    fun insertDocument(document: DocumentLocal)

    /**
     * Returns one Long per inserted document, in input order.
     */
    fun insertDocuments(documents: List<DocumentLocal>): List<Long>

    fun updateDocuments(documents: List<DocumentLocal>)

    fun deleteDocument(userId: String, documentId: String)

    /**
     * Counts only documents of the folder whose status is in the list.
     */
    fun countDocumentsByFolder(
        userId: String,
        folderId: String,
        statuses: List<String>
    ): Int
}
