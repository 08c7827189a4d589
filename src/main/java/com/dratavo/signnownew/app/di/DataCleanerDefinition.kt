/*
 * Koin definition function that ignores its scope and parameters and builds a new DataCleaner on
 * every call.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.attachment.DataCleaner
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DataCleanerDefinition : Function2<Scope, DefinitionParameters, DataCleaner> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = DataCleaner()
}
