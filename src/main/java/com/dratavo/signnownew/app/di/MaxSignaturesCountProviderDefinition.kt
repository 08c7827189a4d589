/*
 * Internal Koin definition, limited to this module, that creates a new MaxSignaturesCountProvider
 * and uses neither the scope nor the parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_multisignature.MaxSignaturesCountProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MaxSignaturesCountProviderDefinition :
    Function2<Scope, DefinitionParameters, MaxSignaturesCountProvider> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
        MaxSignaturesCountProvider()
}
