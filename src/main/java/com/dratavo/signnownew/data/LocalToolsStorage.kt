/*
 * Declares storage for local document tool snapshots per user, folder and document. Asynchronous
 * writes and deletes return Observable<Unit>, one-shot reads return Single, and the Sync methods
 * block the caller. It has no call that selects the newest snapshot or uploads it.
 */
package com.dratavo.signnownew.data

import com.dratavo.signnownew.data.entity.LocalDocumentTools
import io.reactivex.Observable
import io.reactivex.Single

interface LocalToolsStorage {

    fun insertTools(tools: LocalDocumentTools): Observable<Unit>

    fun removeAllTools(userId: String): Observable<Unit>

    /**
     * The argument order is userId, removedDocIds, folderId, unlike the userId, folderId, docId
     * order used elsewhere.
     */
    fun removeToolsByIds(
        userId: String,
        removedDocIds: List<String>,
        folderId: String
    ): Observable<Unit>

    fun getToolsWithChanges(
        userId: String,
        folderId: String
    ): Single<List<LocalDocumentTools>>

    fun getToolsInFolder(
        userId: String,
        folderId: String,
        docId: String
    ): Single<List<LocalDocumentTools>>

    fun removeToolsByDocumentIds(
        userId: String,
        folderId: String,
        docId: String
    ): Observable<Unit>

    /**
     * These calls run on the caller's thread and return nothing, so callers handle threading
     * themselves.
     */
    fun insertToolsSync(tools: LocalDocumentTools)

    fun updateToolsSync(tools: LocalDocumentTools)

    fun getLocalDocChanges(
        userId: String,
        folderId: String,
        docId: String
    ): Observable<List<LocalDocumentTools>>

    fun removeUnstoredChanges(
        userId: String,
        folderId: String,
        docId: String
    ): Observable<Unit>
}
