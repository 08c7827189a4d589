/*
 * Koin definition producing a SupportPresenter per call, with nothing taken from the scope or the
 * definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_help.support.SupportPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SupportDefinition : Function2<Scope, DefinitionParameters, SupportPresenter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SupportPresenter = SupportPresenter()
}
