/*
 * Koin definition that creates a new SignerMapper each time it runs and ignores both of its
 * arguments.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_invite_signers.advanced_options.SignerMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SignerMapperDefinition :
    Function2<Scope, DefinitionParameters, SignerMapper> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
        SignerMapper()
}
