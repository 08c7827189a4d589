/*
 * Koin definition function that constructs an ImportEngine directly, resolving nothing from the
 * scope and ignoring any definition parameters given at the call.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.engines.ImportEngine
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UtilsGroupFactory : Function2<Scope, DefinitionParameters, ImportEngine> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ImportEngine {
        return ImportEngine()
    }
}
