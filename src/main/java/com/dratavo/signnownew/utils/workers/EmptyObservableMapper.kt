/*
 * flatMap step that turns a Unit into an empty Observable of DocumentLocal, so the chain completes
 * without emitting anything.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.data.entity.DocumentLocal
import io.reactivex.Observable
import io.reactivex.functions.Function

object EmptyObservableMapper : Function<Unit, Observable<DocumentLocal>> {

    override fun apply(t: Unit): Observable<DocumentLocal> {

        return Observable.empty()
    }
}
