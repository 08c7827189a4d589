/*
 * Turns any Observable-to-ObservableSource lambda into an RxJava ObservableTransformer, so it can
 * be passed to compose.
 */
package com.dratavo.signnownew.screen_main.documents2

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

internal class FunctionAdapter<T, R>(private val block: (Observable<T>) -> ObservableSource<R>) : ObservableTransformer<T, R> {
    override fun apply(upstream: Observable<T>): ObservableSource<R> = block(upstream)
}
