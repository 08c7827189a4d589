/*
 * Koin definition function that builds a CrashlyticsLogger by calling its constructor directly,
 * ignoring both the scope and any definition parameters passed in.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.app.CrashlyticsLogger
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppRootFactory : Function2<Scope, DefinitionParameters, CrashlyticsLogger> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CrashlyticsLogger {
        return CrashlyticsLogger()
    }
}
