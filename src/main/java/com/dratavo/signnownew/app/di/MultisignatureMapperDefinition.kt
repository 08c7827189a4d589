/*
 * Supplies a newly constructed MultisignatureMapper to Koin; the function needs nothing from its
 * two arguments.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.mapper.MultisignatureMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MultisignatureMapperDefinition : Function2<Scope, DefinitionParameters, MultisignatureMapper> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): MultisignatureMapper =
        MultisignatureMapper()
}
