/*
 * Koin definition that constructs a new MainPresenter with no dependencies each time the function
 * runs.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.mvvm.MainPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MainPresenterDefinition : Function2<Scope, DefinitionParameters, MainPresenter> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): MainPresenter {
        return MainPresenter()
    }
}
