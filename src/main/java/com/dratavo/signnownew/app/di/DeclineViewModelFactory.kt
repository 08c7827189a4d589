/*
 * Creates a DeclineViewModel with no arguments whenever Koin invokes it, leaving the scope and
 * parameters unused.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_decline.mvvm.DeclineViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DeclineViewModelFactory : Function2<Scope, DefinitionParameters, DeclineViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = DeclineViewModel()
}
