/*
 * Supplies a BottomSheetHolder on demand, fetching it from the root scope of the Koin container
 * that the given ComponentCallbacks lead to, with the optional qualifier and parameters.
 */
package com.dratavo.signnownew.screen_main.documents

import android.content.ComponentCallbacks
import com.dratavo.signnownew.view.actionsheet.BottomSheetHolder
import org.koin.android.ext.android.getKoin

class ViewModelInjector(
   private val callbacks: ComponentCallbacks,
   private val qualifier: org.koin.core.qualifier.Qualifier?,
   private val parameters: (() -> org.koin.core.parameter.DefinitionParameters)?
) : () -> BottomSheetHolder {
   // Resolves the dependency for the given qualifier and parameters
   override operator fun invoke(): BottomSheetHolder {
      // Nothing is cached here, so every call performs a new lookup.
      return callbacks.getKoin()._scopeRegistry.rootScope.get(BottomSheetHolder::class, qualifier, parameters)
   }
}
