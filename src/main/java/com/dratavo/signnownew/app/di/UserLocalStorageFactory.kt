/*
 * Koin definition that binds the UserLocalStorage type to a newly constructed
 * UserLocalStorageImpl; both the scope and the parameters are ignored.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.data.UserLocalStorageImpl
import org.koin.core.scope.Scope

object UserLocalStorageFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, UserLocalStorage> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): UserLocalStorage = UserLocalStorageImpl()
}
