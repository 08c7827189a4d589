/*
 * Wraps a plain function as an RxJava ObservableTransformer so it can be passed where a
 * transformer is needed, such as compose.
 */
package com.dratavo.signnownew.screen_main.documents

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

internal class LambdaConverter(function: (upstream: Observable<Any>) -> ObservableSource<Any>) : ObservableTransformer<Any, Any> {
   private final val function: (Observable<Any>) -> ObservableSource<Any>
   init {
      this.function = function;
   }

   /**
    * The result is whatever the wrapped function returns for the upstream.
    */
   public override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
      return this.function.invoke(upstream);
   }
}
