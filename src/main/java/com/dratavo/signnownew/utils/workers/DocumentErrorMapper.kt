/*
 * Error mapper that turns any Throwable into an error Observable of Document carrying that same
 * Throwable, so the failure passes on unchanged.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.network.response.Document
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object DocumentErrorMapper : Function<Throwable, ObservableSource<Document>> {

    override fun apply(t: Throwable): Observable<Document> {

        return Observable.error(t)
    }
}
