/*
 * flatMap step that ignores its Unit input and continues the chain with the Document captured at
 * construction, emitted as a single item.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.network.response.Document
import io.reactivex.Observable
import io.reactivex.functions.Function

class DocumentEmitter(
        private val document: Document
) : Function<Unit, Observable<Document>> {

    override fun apply(t: Unit): Observable<Document> {

        return Observable.just(document)
    }
}
