/*
 * Koin definition that returns a new CreateDocumentGroupsPresenter built with no arguments,
 * reading neither the scope nor the parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.CreateDocumentGroupsPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class GroupCreationDefinition private constructor() :
    (Scope, DefinitionParameters) -> CreateDocumentGroupsPresenter {

    override fun invoke(p1: Scope, p2: DefinitionParameters): CreateDocumentGroupsPresenter =
        CreateDocumentGroupsPresenter()

    companion object {
        val instance: GroupCreationDefinition = GroupCreationDefinition()
    }
}
