/*
 * Builds an InviteSignersViewModel from the first value in the definition parameters, which the
 * caller must supply with a type that matches the constructor.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_invite_signers.experiment.mvvm.InviteSignersViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object InviteSignersFactory : Function2<Scope, DefinitionParameters, InviteSignersViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        InviteSignersViewModel(
            params.component1()
        )
}
