/*
 * Returns a newly constructed SignatureContentMapper to Koin without reading the scope or the
 * parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_multisignature.SignatureContentMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SignatureContentMapperDefinition :
    Function2<Scope, DefinitionParameters, SignatureContentMapper> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
        SignatureContentMapper()
}
