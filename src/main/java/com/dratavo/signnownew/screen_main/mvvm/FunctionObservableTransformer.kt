/*
 * Wraps a Kotlin function as an RxJava ObservableTransformer, so it can be passed to compose();
 * apply just calls the function on the upstream.
 */
package com.dratavo.signnownew.screen_main.mvvm

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Adapts a Kotlin function to an [ObservableTransformer].
 */
internal class FunctionObservableTransformer(private val function: (Observable<Any>) -> ObservableSource<Any>) :
  ObservableTransformer<Any, Any> {
  override fun apply(upstream: Observable<Any>) = function(upstream)
}
