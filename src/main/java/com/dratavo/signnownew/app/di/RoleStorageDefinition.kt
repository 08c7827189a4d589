/*
 * Binds the RoleStorage interface to RoleStorageImpl, so anyone resolving the interface through
 * Koin gets a new implementation instance.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.RoleStorage
import com.dratavo.signnownew.data.RoleStorageImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RoleStorageDefinition :
    Function2<Scope, DefinitionParameters, RoleStorage> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): RoleStorage {
        return RoleStorageImpl()
    }
}
