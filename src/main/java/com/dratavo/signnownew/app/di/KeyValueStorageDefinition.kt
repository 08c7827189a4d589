/*
 * Binds the KeyValueStorage interface to KeyValueStorageImpl, so code that asks Koin for the
 * interface receives a newly built implementation from each call.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.KeyValueStorage
import com.dratavo.signnownew.data.KeyValueStorageImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object KeyValueStorageDefinition :
    Function2<Scope, DefinitionParameters, KeyValueStorage> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): KeyValueStorage =
        KeyValueStorageImpl()
}
