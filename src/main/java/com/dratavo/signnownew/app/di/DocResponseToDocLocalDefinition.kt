/*
 * Builds a DocResponseToDocLocal mapper for Koin with no dependencies, returning a separate object
 * every time the function is invoked.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.mapper.DocResponseToDocLocal
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DocResponseToDocLocalDefinition :
    Function2<Scope, DefinitionParameters, DocResponseToDocLocal> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
        DocResponseToDocLocal()
}
