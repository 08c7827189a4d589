/*
 * flatMap step that ignores its Unit input and emits the DocumentLocal captured at construction as
 * a single item.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.data.entity.DocumentLocal
import io.reactivex.Observable
import io.reactivex.functions.Function

class LocalDocumentEmitter(
        private val document: DocumentLocal
) : Function<Unit, Observable<DocumentLocal>> {

    override fun apply(t: Unit): Observable<DocumentLocal> {

        return Observable.just(document)
    }
}
