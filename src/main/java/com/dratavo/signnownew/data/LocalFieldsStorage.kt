/*
 * Declares how local document field snapshots are stored, read and removed per user, folder and
 * document. Writes and deletes return Observable<Unit>, and one-shot reads return Single. The Sync
 * variants return nothing and block the caller. getLatestLocalFields and syncFields form the path
 * that uploads the newest local edits.
 */
package com.dratavo.signnownew.data

import com.dratavo.signnownew.data.entity.LocalDocumentFields
import io.reactivex.Observable
import io.reactivex.Single

interface LocalFieldsStorage {

    fun insertFields(fields: LocalDocumentFields): Observable<Unit>

    fun removeAllFields(userId: String): Observable<Unit>

    /**
     * The parameter order is userId, removedDocIds, folderId. It differs from the other methods,
     * so positional calls need care.
     */
    fun removeFieldsByIds(
        userId: String,
        removedDocIds: List<String>,
        folderId: String
    ): Observable<Unit>

    fun getLocalFieldsWithChanges(
        userId: String,
        folderId: String
    ): Single<List<LocalDocumentFields>>

    fun getLocalFieldsSingle(
        userId: String,
        folderId: String,
        docId: String
    ): Single<List<LocalDocumentFields>>

    fun getFieldsWithChangesInFolder(
        userId: String,
        folderId: String,
        docId: String
    ): Observable<List<LocalDocumentFields>>

    /**
     * This call is blocking, so it must not be made on the main thread.
     */
    fun insertFieldsSync(fields: LocalDocumentFields)

    fun updateFieldsSync(fields: LocalDocumentFields)

    fun removeUnstoredChanges(
        userId: String,
        folderId: String,
        docId: String
    ): Observable<Unit>

    fun removeFields(fields: LocalDocumentFields): Observable<Unit>

    fun deleteFieldsByDocumentIds(userId: String, folderId: String, docId: String): Observable<Unit>

    /**
     * Resolves to the snapshot with the highest lastUpdateTimestamp among the document's stored
     * entries.
     */
    fun getLatestLocalFields(
        userId: String,
        folderId: String,
        docId: String
    ): Single<LocalDocumentFields?>

    /** Sends the newest stored fields of the document to the server (PUT document/{id}). */
    fun syncFields(folderId: String, documentId: String, userId: String): Observable<Unit>

    /**
     * In the implementation this returns only entries with found set to true.
     */
    fun getLocalFieldsObservable(
        userId: String,
        folderId: String,
        docId: String
    ): Observable<List<LocalDocumentFields>>
}
