/*
 * Builds a new ProductPlanViewModel for each Koin request without using the scope or the supplied
 * parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_payment.experiment_with_tabs.ProductPlanViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProductPlanViewModelFactory : Function2<Scope, DefinitionParameters, ProductPlanViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = ProductPlanViewModel()
}
