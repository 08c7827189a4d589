/*
 * Koin definition that constructs a DispatcherHolder with no arguments; the scope and definition
 * parameters go unused.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.app.switchmap.DispatcherHolder
import org.koin.core.scope.Scope

object DispatcherHolderFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, DispatcherHolder> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): DispatcherHolder = DispatcherHolder()
}
