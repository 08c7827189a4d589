/*
 * Function0 that resolves LocalDocumentsCache from the Koin root scope on demand, with the stored
 * qualifier and parameters.
 */
package com.dratavo.signnownew.screen_main

import com.dratavo.signnownew.utils.LocalDocumentsCache
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinLocalDocumentsCacheProvider(
  private val koinComponent: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Function0<Any> {
  /**
   * Whether this returns a shared or fresh instance depends on the Koin definition. The result is
   * typed Any.
   */
  override fun invoke(): Any {
    return koinComponent.getKoin()._scopeRegistry.rootScope
      .get(LocalDocumentsCache::class, qualifier, parameters)
  }
}
