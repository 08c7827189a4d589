/*
 * Function0 that resolves ApiHelper from the Koin root scope when invoked, using the stored
 * qualifier and parameters.
 */
package com.dratavo.signnownew.screen_main

import com.dratavo.signnownew.network.ApiHelper
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinNetworkApiProvider(
  private val koinComponent: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Function0<Any> {
  /**
   * Resolution is repeated on every call, and the result must be cast from Any to ApiHelper.
   */
  override fun invoke(): Any {
    return koinComponent.getKoin()._scopeRegistry.rootScope
      .get(ApiHelper::class, qualifier, parameters)
  }
}
