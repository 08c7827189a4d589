/*
 * Builds a MapperHelper for Koin, taking no dependencies and creating a new object per call.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.mapper.MapperHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MapperHelperDefinition : Function2<Scope, DefinitionParameters, MapperHelper> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = MapperHelper()
}
