/*
 * Builds a DocumentUpdater for Koin with a plain constructor call; it resolves no dependencies
 * from the scope and disregards the definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.workers.DocumentUpdater
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DocumentUpdaterFactory : Function2<Scope, DefinitionParameters, DocumentUpdater> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DocumentUpdater {
        return DocumentUpdater()
    }
}
