/*
 * Wraps the DAO that keeps local snapshots of document fields, keyed by user, folder and document,
 * in RxJava streams. Writes and deletes are wrapped in fromCallable, and most of them are moved to
 * the io scheduler. Reads pass on the DAO's own stream, converted to an Observable where needed.
 * The sync path reads every snapshot of one document, keeps the one with the highest
 * lastUpdateTimestamp and sends its fields to the server with the current time in seconds. The DAO
 * is resolved lazily through Koin on first use.
 */
package com.dratavo.signnownew.data

import com.dratavo.signnownew.data.dao.LocalDocumentChangesDao
import com.dratavo.signnownew.data.entity.LocalDocumentFields
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.screen_editor.LocalFields
import com.dratavo.signnownew.utils.DateUtils
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

class LocalDocumentFieldsStorageImpl : LocalFieldsStorage, KoinComponent {

    /**
     * Runs the DAO call directly on the calling thread, with no scheduler, so callers must already
     * be off the main thread.
     */
    override fun insertFieldsSync(fields: LocalDocumentFields) = dao.insertFieldsSync(fields)

    /**
     * Delegates to dao.insertFields, the same DAO call used by the asynchronous insertFields, so
     * an update is stored as an insert.
     */
    override fun updateFieldsSync(fields: LocalDocumentFields) = dao.insertFields(fields)

    override fun deleteFieldsByDocumentIds(
        userId: String,
        folderId: String,
        docId: String
    ): Observable<Unit> {
        return Observable
            .fromCallable<Unit> { dao.deleteFieldsByDocumentIds(userId, folderId, docId) }
            .subscribeOn(Schedulers.io())
    }

    override fun getLatestLocalFields(
        userId: String,
        folderId: String,
        docId: String
    ): Single<LocalDocumentFields?> {
        // Loads every stored snapshot for the document and reduces the list to one entry with
        // LatestLocalFieldsSelector.
        return getLocalFieldsSingle(userId = userId, folderId = folderId, docId = docId)
            .flatMap(LatestLocalFieldsSelector)
    }

    /**
     * Takes folderId first and userId last but reorders them for getLatestLocalFields. The chosen
     * snapshot's fields, built with a Koin-supplied dependency, go into a PUT body, and the server
     * response is dropped by mapping it to Unit.
     */
    override fun syncFields(folderId: String, documentId: String, userId: String): Observable<Unit> =
        getLatestLocalFields(userId, folderId, documentId).toObservable()
            .flatMap { get<ApiAuthInterface>().updateDocument(documentId, LocalFields.toPutBody(it?.getLocalFields(get()), DateUtils.currentTimeSeconds())) }
            .map { Unit }

    override fun getLocalFieldsObservable(
        userId: String,
        folderId: String,
        docId: String
    ): Observable<List<LocalDocumentFields>> {
        // found is fixed to true, so callers cannot query the other value of that flag through
        // this method.
        return dao.getLocalFieldsObservable(
            userId = userId,
            folderId = folderId,
            docId = docId,
            found = true
        ).toObservable()
    }

    override fun insertFields(fields: LocalDocumentFields): Observable<Unit> {
        return Observable
            .fromCallable<Unit> { dao.insertFields(fields) }
            .subscribeOn(Schedulers.io())
    }

    override fun getFieldsWithChangesInFolder(
        userId: String,
        folderId: String,
        docId: String
    ): Observable<List<LocalDocumentFields>> {
        return dao
            .getFieldsWithChangesInFolder(
                userId = userId,
                folderId = folderId,
                docId = docId,
                found = true
            )
            .toObservable()
    }

    /**
     * Unlike most writes here, this has no subscribeOn, so the DAO call runs on whatever thread
     * subscribes.
     */
    override fun removeUnstoredChanges(
        userId: String,
        folderId: String,
        docId: String
    ): Observable<Unit> {
        return Observable.fromCallable<Unit> {
            dao.removeUnstoredChanges(userId, folderId, docId)
        }
    }

    override fun removeFields(fields: LocalDocumentFields): Observable<Unit> {
        return Observable.fromCallable<Unit> { dao.removeFields(fields) }
            .subscribeOn(Schedulers.io())
    }

    override fun removeAllFields(userId: String) =
        Observable.fromCallable<Unit> { dao.removeAllFields(userId) }.subscribeOn(Schedulers.io())

    override fun getLocalFieldsSingle(
        userId: String,
        folderId: String,
        docId: String
    ): Single<List<LocalDocumentFields>> {
        return dao.getLocalFieldsSingle(userId, folderId, docId)
    }

    override fun getLocalFieldsWithChanges(
        userId: String,
        folderId: String
    ): Single<List<LocalDocumentFields>> {
        return dao.getLocalFieldsWithChanges(userId, folderId, true)
    }

    override fun removeFieldsByIds(
        userId: String,
        removedDocIds: List<String>,
        folderId: String
    ): Observable<Unit> {
        // No subscribeOn is applied, so the deletion runs on the subscribing thread.
        return Observable.fromCallable<Unit> {
            // The DAO takes folderId before userId, the reverse of this method's parameter order.
            // The arguments are positional, so they must not be swapped.
            dao.removeFieldsByIds(folderId, userId, removedDocIds)
        }
    }

    /**
     * A lazy Koin delegate, so it is resolved on first access even though it is declared after the
     * methods that use it.
     */
    private val dao by inject<LocalDocumentChangesDao>()

    // Picks the entry with the newest lastUpdateTimestamp
    private object LatestLocalFieldsSelector :
        Function<List<LocalDocumentFields>, Single<LocalDocumentFields?>> {
        // On equal timestamps, Kotlin's maxBy keeps the first maximum in list order. For example,
        // for timestamps 10, 30 and 30, the first entry with 30 is returned.
        override fun apply(allLocalDocumentFields: List<LocalDocumentFields>): Single<LocalDocumentFields?> {
            val latestLocalDocumentFields = allLocalDocumentFields
                .maxBy { localDocumentFields -> localDocumentFields.lastUpdateTimestamp }
            return Single.just(latestLocalDocumentFields)
        }
    }

}
