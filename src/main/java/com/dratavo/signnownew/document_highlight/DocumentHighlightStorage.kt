/*
 * Declares the store of per-document highlight records: reads as a stream or a snapshot, batch
 * writes, unhighlighting one document, and removal by ids.
 */
package com.dratavo.signnownew.document_highlight

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

interface DocumentHighlightStorage {
    fun observeHighlightData(): Flowable<List<DocumentHighlightData>>
    fun highlightContent(items: List<DocumentHighlightData>): Observable<Unit>
    fun unhighlight(documentId: String): Single<Unit>
    fun getAllHighlightData(): Single<List<DocumentHighlightData>>
    fun removeAll(idsToBeRemoved: List<String>): Single<Unit>
}
