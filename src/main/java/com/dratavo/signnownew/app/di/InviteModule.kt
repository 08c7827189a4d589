/*
 * Registers three scoped Koin definitions, for InviteUpdatedScreen, InviteScreen and
 * NewInviteSignersDataCollector, into whichever ScopeDSL it is invoked with. Each nested
 * definition object builds a new instance without reading the scope or parameters. Because they
 * are registered as scoped, each type is created on its first resolution in a scope instance.
 * Nothing is registered until invoke runs on a scope block.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_invite_signers.signers.InviteScreen
import com.dratavo.signnownew.screen_invite_signers.experiment.data.NewInviteSignersDataCollector
import com.dratavo.signnownew.screen_invite_signers.updated.di.InviteUpdatedScreen
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

object InviteModule : (ScopeDSL) -> Unit {

    object InviteSignersDefinition : Function2<Scope, DefinitionParameters, InviteScreen> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): InviteScreen = InviteScreen()
    }

    object UpdatedSignersDefinition : Function2<Scope, DefinitionParameters, InviteUpdatedScreen> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): InviteUpdatedScreen = InviteUpdatedScreen()
    }

    object InviteSignersDefinition2 : Function2<Scope, DefinitionParameters, NewInviteSignersDataCollector> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): NewInviteSignersDataCollector =
            NewInviteSignersDataCollector()
    }

    // Each definition is registered as a single instance within the scope
    private fun ScopeDSL.registerDefinitions() {
        scoped<InviteUpdatedScreen>(definition = UpdatedSignersDefinition)
        scoped<InviteScreen>(definition = InviteSignersDefinition)
        scoped<NewInviteSignersDataCollector>(definition = InviteSignersDefinition2)
    }

    /**
     * Implementing (ScopeDSL) -> Unit lets this object be passed directly wherever a
     * scope-building lambda is expected.
     */
    override fun invoke(dsl: ScopeDSL) = dsl.registerDefinitions()
}
