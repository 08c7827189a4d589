/*
 * Koin factory that returns a new InvitesManager built without arguments. Neither the scope nor
 * the definition parameters are read.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_invite_signers.updated.InvitesManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UpdatedInvitesScreenFactory : Function2<Scope, DefinitionParameters, InvitesManager> {

    override fun invoke(p1: Scope, params: DefinitionParameters): InvitesManager {
        return InvitesManager()
    }
}
