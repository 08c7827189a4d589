package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.app.CrashlyticsLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Returns a new CrashlyticsLogger; the scope and parameters are never read in this factory.
 */
internal object AppRootFactory : Function2<Scope, ParametersHolder, CrashlyticsLogger> {
    override fun invoke(scope: Scope, params: ParametersHolder): CrashlyticsLogger {
        return CrashlyticsLogger()
    }
}
