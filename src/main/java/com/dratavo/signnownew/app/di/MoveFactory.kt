/*
 * Builds a MoveFragmentViewModel from the first three definition parameters in order, so callers
 * must pass at least three values in the constructor's order.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_move.mvvm.fragment.vm.MoveFragmentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MoveFactory : Function2<Scope, DefinitionParameters, MoveFragmentViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = MoveFragmentViewModel(
        params.component1(),
        params.component2(),
        params.component3()
    )
}
