/*
 * Koin definition that creates an EditFreeFormInvitePresenter, passing the caller's first
 * parameter through with its type taken from the presenter's constructor.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_edit_invites.free_form.EditFreeFormInvitePresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class FreeFormDefinition private constructor() :
    (Scope, DefinitionParameters) -> EditFreeFormInvitePresenter {

    override fun invoke(p1: Scope, p2: DefinitionParameters): EditFreeFormInvitePresenter =
        EditFreeFormInvitePresenter(p2.component1())

    companion object {
        val instance: FreeFormDefinition = FreeFormDefinition()
    }
}
