/*
 * Koin definition that creates a DocumentGroupViewModel from the caller's first parameter, whose
 * type is inferred from the view model's constructor; the scope is unused.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.fragment.documet_groups.list.DocumentGroupViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class DocumentGroupDefinition private constructor() :
    (Scope, DefinitionParameters) -> DocumentGroupViewModel {

    override fun invoke(p1: Scope, p2: DefinitionParameters): DocumentGroupViewModel =
        DocumentGroupViewModel(p2.component1())

    companion object {
        val instance: DocumentGroupDefinition = DocumentGroupDefinition()
    }
}
