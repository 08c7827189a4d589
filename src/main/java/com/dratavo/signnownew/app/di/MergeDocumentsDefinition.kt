/*
 * Koin definition that builds a ChooseDocForMergePresenter from the caller's first definition
 * parameter. The scope is not read, so that parameter is the only input.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_merge_documents.ChooseDocForMergePresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MergeDocumentsDefinition : Function2<Scope, DefinitionParameters, ChooseDocForMergePresenter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChooseDocForMergePresenter {
        // The first definition parameter is passed in as a String
        return ChooseDocForMergePresenter(parameters.component1<String>())
    }
}
