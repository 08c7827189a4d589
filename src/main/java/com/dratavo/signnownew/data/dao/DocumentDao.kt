package com.dratavo.signnownew.data.dao

import com.dratavo.signnownew.data.entity.DocumentLocal

import io.reactivex.Single
import io.reactivex.Flowable

import androidx.sqlite.db.SupportSQLiteQuery

interface DocumentDao {

    fun getDocumentsByUser(localUserId: String): Single<List<DocumentLocal>>

    fun getDocumentIds(folderId: String, localUserId: String): Single<List<String>>

    /**
     * Narrows the folder's documents to the given ids whose jsonData is not in notJsonData.
     */
    fun getDocumentIdsExcludingJsonData(
        folderId: String,
        userId: String,
        documentIds: List<String>,
        notJsonData: List<String>
    ): Single<List<String>>

    /**
     * Unlike getDocuments, keeps emitting as the folder's documents change.
     */
    fun observeDocuments(
        folderId: String,
        userId: String
    ): Flowable<List<DocumentLocal>>

    fun getDocuments(
        folderId: String,
        userLocalId: String
    ): Single<List<DocumentLocal>>

    fun getDocument(documentId: String): Single<DocumentLocal>

    fun getDocumentsByIds(documentIds: List<String>): Single<List<DocumentLocal>>

    /**
     * Deletes the folder's documents and returns how many rows went.
     */
    fun deleteDocumentsByFolder(folderId: String): Int

    /**
     * Runs the given query object as is, so it must select document rows.
     */
    fun getDocumentsByQuery(query: SupportSQLiteQuery): Single<List<DocumentLocal>>

    fun getDocumentsByUploadStatus(
        folderId: String,
        userId: String,
        createdOffline: Boolean,
        uploadStatus: String
    ): Single<List<DocumentLocal>>

    fun updateDocument(document: DocumentLocal)

    fun insertDocument(document: DocumentLocal)

    /**
     * Returns one Long per inserted document, in input order.
     */
    fun insertDocuments(documents: List<DocumentLocal>): List<Long>

    fun deleteDocuments(documents: List<DocumentLocal>)

    fun updateDocumentName(name: String, documentId: String)

    /**
     * Deletes only the listed documents of the folder and returns how many rows went.
     */
    fun deleteDocumentsByIds(
        folderId: String,
        userId: String,
        documentIds: List<String>
    ): Int
}
