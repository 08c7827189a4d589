/*
 * Koin factory whose invoke returns a new ChangeInviteDataPresenter built with no arguments.
 * Neither the scope nor the passed definition parameters are read.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_edit_invites.replace_signer.ChangeInviteDataPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ReplaceSignerScreenFactory : Function2<Scope, DefinitionParameters, ChangeInviteDataPresenter> {

    override fun invoke(
        p1: Scope,
        params: DefinitionParameters
    ): ChangeInviteDataPresenter {
        return ChangeInviteDataPresenter()
    }
}
