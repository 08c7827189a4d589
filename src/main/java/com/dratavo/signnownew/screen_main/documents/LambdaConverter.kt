package com.dratavo.signnownew.screen_main.documents

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Adapts a Kotlin function to p; every call to a delegates straight to it.
 */
internal class LambdaConverter(function: (upstream: Observable) -> ObservableSource) : ObservableTransformer {
   private final val function: (Observable) -> ObservableSource
   init {
      this.function = function;
   }

   public override fun apply(upstream: Observable): ObservableSource {
      return this.function.invoke(upstream);
   }
}
