/*
 * Internal Koin definition, visible only inside this module, that returns a new EmptyHolder and
 * ignores both arguments.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.EmptyHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EmptyHolderDefinition : Function2<Scope, DefinitionParameters, EmptyHolder> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): EmptyHolder = EmptyHolder()
}
