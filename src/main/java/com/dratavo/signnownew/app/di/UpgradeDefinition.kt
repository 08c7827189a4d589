/*
 * Koin definition producing a NewUpgradePresenter per call, with nothing taken from the scope or
 * the definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_upgrade.NewUpgradePresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UpgradeDefinition : Function2<Scope, DefinitionParameters, NewUpgradePresenter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NewUpgradePresenter = NewUpgradePresenter()
}
