/*
 * Koin definition that resolves a TosManager from the scope and wraps it in a new
 * MainScreenPresenter. It forwards its own definition parameters, so any values supplied when
 * requesting the presenter also reach the TosManager definition.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.MainScreenPresenter
import com.dratavo.signnownew.tos.TosManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MainScreenPresenterFactory : Function2<Scope, DefinitionParameters, MainScreenPresenter> {

    override fun invoke(ctx: Scope, parameters: DefinitionParameters): MainScreenPresenter = ctx.get<TosManager>(parameters = { parameters }).run {
        MainScreenPresenter(this)
    }
}
