/*
 * Builds a new Koin DefinitionParameters holding the stored scopeId on each call; its type fits
 * the injectors' parameters argument.
 */
package com.dratavo.signnownew.screen_main.documents

import org.koin.core.parameter.parametersOf


internal class QualifierInjector(
   private val scopeId: String
) : () -> org.koin.core.parameter.DefinitionParameters {
   override operator fun invoke(): org.koin.core.parameter.DefinitionParameters {
      return parametersOf(scopeId)
   }
}
