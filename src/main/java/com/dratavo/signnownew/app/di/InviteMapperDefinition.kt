/*
 * Koin definition producing a new InviteMapper with no constructor arguments; the scope and
 * parameters go unused.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_edit_invites.InviteMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object InviteMapperDefinition :
    Function2<Scope, DefinitionParameters, InviteMapper> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
        InviteMapper()
}
