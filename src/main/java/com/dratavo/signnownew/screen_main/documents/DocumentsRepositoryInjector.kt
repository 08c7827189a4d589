/*
 * Supplies a MainRouter on demand by resolving it from the root scope of the Koin container that
 * the given ComponentCallbacks reach.
 */
package com.dratavo.signnownew.screen_main.documents

import android.content.ComponentCallbacks
import com.dratavo.signnownew.screen_main.MainRouter
import org.koin.android.ext.android.getKoin

class DocumentsRepositoryInjector(
   private val callbacks: ComponentCallbacks,
   private val qualifier: org.koin.core.qualifier.Qualifier?,
   private val parameters: (() -> org.koin.core.parameter.DefinitionParameters)?
) : () -> MainRouter {
   // Resolves the dependency for the given qualifier and parameters
   override operator fun invoke(): MainRouter {
      // The lookup is repeated on every call, and a null qualifier or parameters factory is passed
      // on as is.
      return callbacks.getKoin()._scopeRegistry.rootScope.get(MainRouter::class, qualifier, parameters)
   }
}
