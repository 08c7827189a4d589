/*
 * Mirrors the fields storage for local document tool snapshots and uses the same
 * LocalDocumentChangesDao. Asynchronous writes and deletes are wrapped in fromCallable, mostly on
 * the io scheduler, while reads return the DAO's streams directly or converted to an Observable.
 * The two Sync methods call the DAO on the caller's thread. Unlike the fields storage, there is no
 * step that picks the newest snapshot or sends anything to the server.
 */
package com.dratavo.signnownew.data

import com.dratavo.signnownew.data.dao.LocalDocumentChangesDao
import com.dratavo.signnownew.data.entity.LocalDocumentTools
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.inject

class LocalDocumentToolsStorageImpl : LocalToolsStorage, KoinComponent {

    /**
     * Calls dao.insertTools, the same DAO call as the asynchronous insertTools, so an update is
     * stored as an insert.
     */
    override fun updateToolsSync(tools: LocalDocumentTools) = dao.insertTools(tools)

    override fun insertToolsSync(tools: LocalDocumentTools) = dao.insertToolsSync(tools)

    override fun removeUnstoredChanges(
        userId: String,
        folderId: String,
        docId: String
    ): Observable<Unit> =
        Observable.fromCallable<Unit> { dao.removeUnstoredToolsChanges(userId, folderId, docId) }
            .subscribeOn(
                Schedulers.io()
            )

    override fun getLocalDocChanges(
        userId: String,
        folderId: String,
        docId: String
    ): Observable<List<LocalDocumentTools>> =
        dao.getLocalDocChanges(userId, folderId, docId).toObservable()

    override fun insertTools(tools: LocalDocumentTools) = Observable
        .fromCallable<Unit> { dao.insertTools(tools) }
        .subscribeOn(Schedulers.io())

    override fun removeToolsByDocumentIds(
        userId: String,
        folderId: String,
        docId: String
    ): Observable<Unit> {
        return Observable.fromCallable {
            dao.removeToolsByDocumentIds(userId, folderId, docId)
        }.subscribeOn(Schedulers.io())
    }

    override fun removeAllTools(userId: String) =
        Observable.fromCallable<Unit> { dao.removeAllTools(userId) }.subscribeOn(Schedulers.io())

    override fun getToolsInFolder(
        userId: String,
        folderId: String,
        docId: String
    ): Single<List<LocalDocumentTools>> = dao.getToolsInFolder(userId, folderId, docId)

    override fun getToolsWithChanges(
        userId: String,
        folderId: String
    ): Single<List<LocalDocumentTools>> {
        return dao.getToolsWithChanges(userId, folderId)
    }

    /**
     * This has no subscribeOn, so the removal runs on the subscribing thread.
     */
    override fun removeToolsByIds(
        userId: String,
        removedDocIds: List<String>,
        folderId: String
    ): Observable<Unit> {
        return Observable.fromCallable<Unit> {
            // Named arguments map this method's userId-first order onto the DAO's folderId-first
            // signature.
            dao.removeToolsByIds(
                folderId = folderId,
                userId = userId,
                documentIds = removedDocIds
            )
        }
    }

    /**
     * Resolved lazily from Koin the first time a method touches it.
     */
    private val dao by inject<LocalDocumentChangesDao>()
}
