package com.dratavo.signnownew.screen_main.documents

import android.content.ComponentCallbacks
import de.greenrobot.event.EventBus
import org.koin.android.ext.android.getKoin

/**
 * Each call resolves EventBus afresh from the container tied to callbacks; a null qualifier or
 * parameters is passed on unchanged.
 */
class EventBusInjector(
   private val callbacks: ComponentCallbacks,
   private val qualifier: org.koin.core.qualifier.Qualifier?,
   private val parameters: (() -> org.koin.core.parameter.DefinitionParameters)?
) : () -> EventBus {
   // Resolves the dependency for the given qualifier and parameters
   override operator fun invoke(): EventBus {
      return callbacks.getKoin()._scopeRegistry.rootScope.get(EventBus::class, qualifier, parameters)
   }
}
