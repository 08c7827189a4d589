/*
 * Koin definition producing a new RoleMapper per invocation, with no dependencies.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.mapper.RoleMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RoleMapperDefinition :
    Function2<Scope, DefinitionParameters, RoleMapper> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
        RoleMapper()
}
