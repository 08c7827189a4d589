/*
 * Function0 that resolves the AnalyticsTracker from the rate_manager package, not the analytics
 * one, from the Koin root scope.
 */
package com.dratavo.signnownew.screen_main

import com.dratavo.signnownew.rate_manager.AnalyticsTracker
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinRateManagerProvider(
  private val koinComponent: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Function0<Any> {
  /**
   * It uses the captured qualifier and parameters. The Any result must be cast to the rate_manager
   * AnalyticsTracker.
   */
  override fun invoke(): Any {
    return koinComponent.getKoin()._scopeRegistry.rootScope
      .get(AnalyticsTracker::class, qualifier, parameters)
  }
}
