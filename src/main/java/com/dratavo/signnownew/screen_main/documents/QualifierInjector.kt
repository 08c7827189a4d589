package com.dratavo.signnownew.screen_main.documents

import h.a.b.i.b_2

internal class QualifierInjector(
   private val scopeId: String
) : () -> h.a.b.i.a_2 {
   /**
    * Builds the parameters from scopeId each time this is invoked.
    */
   override operator fun invoke(): h.a.b.i.a_2 {
      return b_2.a(scopeId)
   }
}
