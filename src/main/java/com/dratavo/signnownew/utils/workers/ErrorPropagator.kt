/*
 * Replaces each incoming Unit with an error Observable that carries the stored Throwable, which
 * ends the stream in failure.
 */
package com.dratavo.signnownew.utils.workers

import io.reactivex.Observable
import io.reactivex.functions.Function

class ErrorPropagator(
        private val error: Throwable
) : Function<Unit, Observable<Unit>> {

    override fun apply(t: Unit): Observable<Unit> {

        return Observable.error(error)
    }
}
