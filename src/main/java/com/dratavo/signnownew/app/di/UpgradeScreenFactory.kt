/*
 * Koin definition that constructs an UpgradePresenter with no arguments; the definition parameters
 * it receives are not passed on to the presenter.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_upgrade.UpgradePresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UpgradeScreenFactory: Function2<Scope, DefinitionParameters, UpgradePresenter> {
    override fun invoke(p1: Scope, params: DefinitionParameters): UpgradePresenter {
        return UpgradePresenter()
    }
}
