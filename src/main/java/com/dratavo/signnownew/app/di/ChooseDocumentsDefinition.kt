/*
 * Koin definition function that builds a ChooseDocumentsPresenter from the first value the caller
 * passes in its parameters, ignoring the scope argument.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.ChooseDocumentsPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class ChooseDocumentsDefinition private constructor() :
    (Scope, DefinitionParameters) -> ChooseDocumentsPresenter {

    /**
     * The parameter's type is inferred from the presenter's constructor, so a value of another
     * type fails the typed read.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): ChooseDocumentsPresenter =
        ChooseDocumentsPresenter(p2.component1())

    companion object {
        // Because the constructor is private, this is the only instance.
        val instance: ChooseDocumentsDefinition = ChooseDocumentsDefinition()
    }
}
