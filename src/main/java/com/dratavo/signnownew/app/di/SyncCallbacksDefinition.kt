/*
 * Binds SyncCallbacks to SyncCallbacksImpl, so a lookup of the interface through Koin yields a
 * freshly built implementation object.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.SyncCallbacks
import com.dratavo.signnownew.data.SyncCallbacksImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SyncCallbacksDefinition : Function2<Scope, DefinitionParameters, SyncCallbacks> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SyncCallbacks =
        SyncCallbacksImpl()
}
