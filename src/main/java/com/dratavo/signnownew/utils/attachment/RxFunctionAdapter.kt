/*
 * Wraps a plain function as an RxJava ObservableTransformer, so a lambda from Observable<Any> to
 * ObservableSource<Any> can be passed to compose.
 */
package com.dratavo.signnownew.utils.attachment

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class RxFunctionAdapter(private val function: (Observable<Any>) -> ObservableSource<Any>) : ObservableTransformer<Any, Any> {

    override fun apply(upstream: Observable<Any>) = function.invoke(upstream)
}
