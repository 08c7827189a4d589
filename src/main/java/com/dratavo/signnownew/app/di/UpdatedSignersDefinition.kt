/*
 * Koin definition that returns a new InviteUpdatedScreen, built with no arguments and independent
 * of the scope and parameters it receives.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_invite_signers.updated.di.InviteUpdatedScreen
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class UpdatedSignersDefinition private constructor() :
    (Scope, DefinitionParameters) -> InviteUpdatedScreen {

    override fun invoke(p1: Scope, p2: DefinitionParameters): InviteUpdatedScreen = InviteUpdatedScreen()

    companion object {
        val instance: UpdatedSignersDefinition = UpdatedSignersDefinition()
    }
}
