/*
 * Adapts a plain function from Observable to ObservableSource into an RxJava ObservableTransformer
 * for compose; the class is visible only in this file.
 */
package com.dratavo.signnownew.utils

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

private class ObservableTransformerAdapter(private val function: (Observable<Any>) -> ObservableSource<Any>) : ObservableTransformer<Any, Any> {
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        return function(upstream)
    }
}
