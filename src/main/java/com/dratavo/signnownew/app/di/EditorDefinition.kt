/*
 * Koin definition that builds an AnalyticsTracker from the first definition parameter, which
 * callers must supply as a String.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_editor.AnalyticsTracker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EditorDefinition : Function2<Scope, DefinitionParameters, AnalyticsTracker> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AnalyticsTracker =
        AnalyticsTracker(parameters.component1<String>())
}
