/*
 * flatMap step that wraps each DocumentLocal in a one-item Observable, so a plain value can stand
 * where a stream is expected.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.data.entity.DocumentLocal
import io.reactivex.Observable
import io.reactivex.functions.Function

object LocalDocumentWrapper : Function<DocumentLocal, Observable<DocumentLocal>> {

    override fun apply(t: DocumentLocal): Observable<DocumentLocal> {

        return Observable.just(t)
    }
}
