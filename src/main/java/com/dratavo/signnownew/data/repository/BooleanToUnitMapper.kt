/*
 * Ignores its Boolean input and emits a single Unit through a one-item Observable.
 */
package com.dratavo.signnownew.data.repository

import io.reactivex.Observable

@Suppress("UNUSED_PARAMETER")
internal object BooleanToUnitMapper : io.reactivex.functions.Function<Boolean, Observable<Unit>> {
    override fun apply(b: Boolean): Observable<Unit> = Observable.just(Unit)
}
