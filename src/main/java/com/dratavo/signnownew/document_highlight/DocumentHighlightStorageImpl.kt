/*
 * Persists per-user highlight records through DocumentHighlightDao, wrapping each dao call in an
 * RxJava type. Reads, deletes and unhighlight use the current UserLocal's userId from Koin, while
 * saves pass records through as given.
 */
package com.dratavo.signnownew.document_highlight

import com.dratavo.signnownew.data.dao.DocumentHighlightDao
import com.dratavo.signnownew.data.entity.UserLocal
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

class DocumentHighlightStorageImpl : DocumentHighlightStorage, KoinComponent {

    private val documentHighlightDao: DocumentHighlightDao by inject()

    // Resolved from Koin on every access
    private val userLocal: UserLocal
        get() = get()

    /**
     * Nothing is saved until subscribed, and with no scheduler set the save runs on the
     * subscribing thread.
     */
    override fun highlightContent(data: List<DocumentHighlightData>): Observable<Unit> =
        Observable.fromCallable { documentHighlightDao.saveItems(data) }

    /**
     * The userId is read when this method is called, whereas removeAll and unhighlight read it
     * inside their callables, at subscription.
     */
    override fun getAllHighlightData(): Single<List<DocumentHighlightData>> =
        documentHighlightDao.loadItems(userLocal.userId)

    override fun observeHighlightData(): Flowable<List<DocumentHighlightData>> =
        documentHighlightDao.observeItems(userLocal.userId)

    override fun removeAll(ids: List<String>): Single<Unit> =
        Single.fromCallable { documentHighlightDao.deleteItems(ids, userLocal.userId) }

    override fun unhighlight(documentId: String): Single<Unit> =
        Single.fromCallable {
            // Replaces the document's record with one built from its id, true and the current
            // userId.
            documentHighlightDao.replaceItems(
                arrayListOf(
                    DocumentHighlightData(
                        documentId,
                        true,
                        userLocal.userId
                    )
                )
            )
        }
}
