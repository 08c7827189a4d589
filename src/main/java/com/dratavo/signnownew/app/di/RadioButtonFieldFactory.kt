/*
 * Koin definition factory that builds a new CreateRadiobuttonFieldPresenter on each invoke. The
 * presenter takes no constructor arguments, so the scope and definition parameters are ignored.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_create_fields.create_fields_screens.radiobutton.CreateRadiobuttonFieldPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RadioButtonFieldFactory :
    Function2<Scope, DefinitionParameters, CreateRadiobuttonFieldPresenter> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): CreateRadiobuttonFieldPresenter {
        val presenter = CreateRadiobuttonFieldPresenter()
        return presenter
    }
}
