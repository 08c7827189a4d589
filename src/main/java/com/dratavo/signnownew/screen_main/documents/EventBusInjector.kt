package com.dratavo.signnownew.screen_main.documents

import android.content.ComponentCallbacks
import de.greenrobot.event.c_2
import h.a.a.a.a.a_2

/**
 * Each call resolves c_2 afresh from the container tied to callbacks; a null qualifier or
 * parameters is passed on unchanged.
 */
class EventBusInjector(
   private val callbacks: ComponentCallbacks,
   private val qualifier: h.a.b.j.a_2?,
   private val parameters: (() -> h.a.b.i.a_2)?
) : () -> c_2 {
   // Resolves the dependency for the given qualifier and parameters
   override operator fun invoke(): c_2 {
      return a_2.a(callbacks).e().c().a(c_2::class, qualifier, parameters)
   }
}
