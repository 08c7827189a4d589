/*
 * Koin definition that binds the SyncTimeStorage type to a newly constructed SyncTimeStorageImpl;
 * the scope and parameters are ignored.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.SyncTimeStorage
import com.dratavo.signnownew.data.SyncTimeStorageImpl
import org.koin.core.scope.Scope

object SyncTimeStorageFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, SyncTimeStorage> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): SyncTimeStorage = SyncTimeStorageImpl()
}
