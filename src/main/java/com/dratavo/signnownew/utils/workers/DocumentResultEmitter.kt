package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.network.response.Document
import io.reactivex.Observable
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

class DocumentResultEmitter(
        private val holder: Ref.ObjectRef<Document>
) : Function<Unit, Observable<Document>> {

    /**
     * Emits whatever the holder has at that time, so a storer must run earlier in the chain.
     */
    override fun apply(t: Unit): Observable<Document> {

        // The holder is read when the item arrives, not when this mapper is created
        return Observable.just(holder.element)
    }
}
