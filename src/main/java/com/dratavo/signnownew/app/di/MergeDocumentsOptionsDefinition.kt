/*
 * Koin definition that returns a new MergeDocumentsOptions on every call, reading neither the
 * scope nor any definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_merge_documents.MergeDocumentsOptions
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MergeDocumentsOptionsDefinition : Function2<Scope, DefinitionParameters, MergeDocumentsOptions> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MergeDocumentsOptions {
        return MergeDocumentsOptions()
    }
}
