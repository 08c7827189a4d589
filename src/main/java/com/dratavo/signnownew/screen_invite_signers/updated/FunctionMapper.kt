/*
 * Adapts a function from an upstream Observable to an ObservableSource into an
 * ObservableTransformer, so it can be passed to compose.
 */
package com.dratavo.signnownew.screen_invite_signers.updated

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

internal class FunctionMapper<T, R>(
    private val function: (Observable<T>) -> ObservableSource<R>
) : ObservableTransformer<T, R> {

    override fun apply(upstream: Observable<T>): ObservableSource<R> {
        return function(upstream)
    }
}
