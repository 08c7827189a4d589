package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.engines.ImportEngine
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates ImportEngine with no dependencies; each invocation yields a separate instance.
 */
internal object UtilsGroupFactory : Function2<Scope, ParametersHolder, ImportEngine> {
    override fun invoke(scope: Scope, params: ParametersHolder): ImportEngine {
        return ImportEngine()
    }
}
