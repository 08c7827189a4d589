/*
 * Creates a MultisignatureViewModel from the first definition parameter, which the requesting code
 * has to pass when resolving it.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_multisignature.MultisignatureViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MultisignatureFactory : Function2<Scope, DefinitionParameters, MultisignatureViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = MultisignatureViewModel(
        params.component1()
    )
}
