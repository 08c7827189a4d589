/*
 * Koin definition that ignores both arguments and returns a new DataStoreImpl, typed as
 * StringStorage so it is resolved by that interface.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.DataStoreImpl
import com.dratavo.signnownew.data.StringStorage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class DataStoreDefinition private constructor() :
    (Scope, DefinitionParameters) -> StringStorage {

    override fun invoke(p1: Scope, p2: DefinitionParameters): StringStorage = DataStoreImpl()

    companion object {
        val instance: DataStoreDefinition = DataStoreDefinition()
    }
}
