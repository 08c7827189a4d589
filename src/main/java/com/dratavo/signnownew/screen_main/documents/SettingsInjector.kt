package com.dratavo.signnownew.screen_main.documents

import android.content.ComponentCallbacks
import com.dratavo.signnownew.utils.deeplinks.PrintController
import h.a.a.a.a.a_2

/**
 * Resolves PrintController on every invocation through the container of callbacks; qualifier and
 * parameters may both be null.
 */
class SettingsInjector(
   private val callbacks: ComponentCallbacks,
   private val qualifier: org.koin.core.qualifier.Qualifier?,
   private val parameters: (() -> org.koin.core.parameter.DefinitionParameters)?
) : () -> PrintController {
   // Resolves the dependency for the given qualifier and parameters
   override operator fun invoke(): PrintController {
      return a_2.a(callbacks).e().c().a(PrintController::class, qualifier, parameters)
   }
}
