/*
 * Koin definition creating a HistoryPresenter per call, independent of the scope and of any
 * parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_history.HistoryPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HistoryDefinition : Function2<Scope, DefinitionParameters, HistoryPresenter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HistoryPresenter = HistoryPresenter()
}
