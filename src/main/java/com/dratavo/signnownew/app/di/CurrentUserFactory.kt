/*
 * Koin definition returning whatever UserLocal.UserHolder.currentUser holds when the definition is
 * resolved; it constructs nothing itself.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.entity.UserLocal
import org.koin.core.scope.Scope

object CurrentUserFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, UserLocal> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): UserLocal = UserLocal.UserHolder.currentUser
}
