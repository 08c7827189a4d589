package com.dratavo.signnownew.utils.attachment

import com.dratavo.signnownew.app.AppDatabase
import com.dratavo.signnownew.utils.LocalDocumentsCache
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.get
import java.io.File

/**
 * Removes the user's local data: cached files, and with clearAll also the database tables.
 */
class DataCleaner : KoinComponent {

    private val localDocumentsCache: LocalDocumentsCache
        get() = get()

    /** Deletes the attachment files kept for documents. */
    fun clearAttachments(): Observable<Unit> =
        Observable.fromCallable {
            File(localDocumentsCache.getAttachmentsDocsCacheDir()).deleteRecursively()
            Unit
        }.subscribeOn(Schedulers.io())

    /** Deletes every cached document file and empties the database. */
    fun clearAll(): Observable<Unit> =
        Observable.fromCallable {
            localDocumentsCache.removeAllCached()
            get<AppDatabase>().clearAllTables()
        }.subscribeOn(Schedulers.io())
}
