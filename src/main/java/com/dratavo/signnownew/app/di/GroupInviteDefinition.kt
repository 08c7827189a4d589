/*
 * Koin definition that constructs a GroupInviteScreen each time it runs, ignoring the scope and
 * any definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.fragment.documet_groups.invite.GroupInviteScreen
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GroupInviteDefinition : Function2<Scope, DefinitionParameters, GroupInviteScreen> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GroupInviteScreen = GroupInviteScreen()
}
