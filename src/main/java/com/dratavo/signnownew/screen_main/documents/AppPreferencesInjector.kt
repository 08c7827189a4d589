/*
 * Supplies a PermissionRequestHandler on demand: each invoke asks the Koin container reached
 * through the given ComponentCallbacks for one, passing the nullable qualifier and parameters
 * factory through unchanged.
 */
package com.dratavo.signnownew.screen_main.documents

import android.content.ComponentCallbacks
import com.dratavo.signnownew.utils.PermissionRequestHandler
import org.koin.android.ext.android.getKoin

class AppPreferencesInjector(
   private val callbacks: ComponentCallbacks,
   private val qualifier: org.koin.core.qualifier.Qualifier?,
   private val parameters: (() -> org.koin.core.parameter.DefinitionParameters)?
) : () -> PermissionRequestHandler {
   // Resolves the dependency for the given qualifier and parameters
   override operator fun invoke(): PermissionRequestHandler {
      // The lookup goes to the root scope, so no narrower scope is searched.
      return callbacks.getKoin()._scopeRegistry.rootScope.get(PermissionRequestHandler::class, qualifier, parameters)
   }
}
