/*
 * Koin definition that ignores its scope and parameters and constructs a new EditInvitesPresenter
 * each time it is invoked.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_edit_invites.EditInvitesPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class EditInvitesDefinition private constructor() :
    (Scope, DefinitionParameters) -> EditInvitesPresenter {

    override fun invoke(p1: Scope, p2: DefinitionParameters): EditInvitesPresenter =
        EditInvitesPresenter()

    companion object {
        val instance: EditInvitesDefinition = EditInvitesDefinition()
    }
}
