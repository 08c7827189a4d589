/*
 * Continues a Unit-emitting chain with the one DocumentLocal supplied to the constructor, then
 * completes.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.data.entity.DocumentLocal
import io.reactivex.Observable
import io.reactivex.functions.Function

class LocalDocumentLoader(
        private val document: DocumentLocal
) : Function<Unit, Observable<DocumentLocal>> {

    override fun apply(t: Unit): Observable<DocumentLocal> {

        return Observable.just(document)
    }
}
