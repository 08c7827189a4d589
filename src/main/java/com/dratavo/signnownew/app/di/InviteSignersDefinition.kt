/*
 * Koin definition that returns a new InviteScreen, constructed without arguments and without using
 * the scope or the parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_invite_signers.di.InviteScreen
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class InviteSignersDefinition private constructor() :
    (Scope, DefinitionParameters) -> InviteScreen {

    override fun invoke(p1: Scope, p2: DefinitionParameters): InviteScreen = InviteScreen()

    companion object {
        val instance: InviteSignersDefinition = InviteSignersDefinition()
    }
}
