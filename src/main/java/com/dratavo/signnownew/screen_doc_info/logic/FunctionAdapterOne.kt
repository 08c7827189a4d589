/*
 * Wraps a Kotlin function as an RxJava ObservableTransformer, so it can be passed where a
 * transformer is expected; apply just invokes the function on the upstream.
 */
package com.dratavo.signnownew.screen_doc_info.logic

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

private class FunctionAdapterOne<T : Any>(private val function: (Observable<T>) -> ObservableSource<T>) : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> = function.invoke(upstream)
}
