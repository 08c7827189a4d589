/*
 * Adapts a plain Observable-to-ObservableSource function into an RxJava ObservableTransformer, and
 * apply only forwards the upstream to that function.
 */
package com.dratavo.signnownew.data.repository

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

@Suppress("UNCHECKED_CAST")
internal class FunctionTransformer(private val function: (Observable<Any?>) -> ObservableSource<Any?>) : ObservableTransformer<Any?, Any?> {
    override fun apply(upstream: Observable<Any?>): ObservableSource<Any?> = function(upstream)
}
