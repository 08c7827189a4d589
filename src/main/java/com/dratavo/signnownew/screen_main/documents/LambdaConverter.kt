package com.dratavo.signnownew.screen_main.documents

import d.b.l
import d.b.o
import d.b.p

/**
 * Adapts a Kotlin function to p; every call to a delegates straight to it.
 */
internal class LambdaConverter(function: (upstream: l) -> o) : p {
   private final val function: (l) -> o
   init {
      this.function = function;
   }

   public override fun a(upstream: l): o {
      return this.function.invoke(upstream);
   }
}
