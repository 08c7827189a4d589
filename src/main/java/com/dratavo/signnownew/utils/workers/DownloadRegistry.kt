package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.network.response.DownloadDocumentResult
import io.reactivex.subjects.PublishSubject

// ids of the documents whose download is in progress
val downloadIds: MutableList<String> =
        java.util.Collections.synchronizedList(mutableListOf())

// results of the finished document downloads
val resultSubject: PublishSubject<DownloadDocumentResult> = PublishSubject.create()

/** The download bookkeeping above as one object. */
object DownloadRegistry {
    val resultSubject: PublishSubject<DownloadDocumentResult>
        get() = com.dratavo.signnownew.utils.workers.resultSubject

    fun documentIds(): List<String> = downloadIds
}
