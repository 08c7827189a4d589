/*
 * Koin definition that constructs a RateDialogPresenter each time it runs, with no input from the
 * scope or parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.rate_manager.RateDialogPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RootDefinition : Function2<Scope, DefinitionParameters, RateDialogPresenter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RateDialogPresenter = RateDialogPresenter()
}
