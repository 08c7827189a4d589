/*
 * Koin factory that constructs a new SalesforcePresenter on each invoke. It reads neither the
 * scope nor the definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.clouds.salesforce.SalesforcePresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SalesforceScreenFactory : Function2<Scope, DefinitionParameters, SalesforcePresenter> {

  override fun invoke(p1: Scope, p2: DefinitionParameters): SalesforcePresenter {
    return SalesforcePresenter()
  }

}
