/*
 * Acts as a Koin definition function: every invocation ignores scope and parameters and builds a
 * fresh CreateDropdownPresenter with no arguments.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_create_fields.create_fields_screens.dropdown.CreateDropdownPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DropdownFactory : Function2<Scope, DefinitionParameters, CreateDropdownPresenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): CreateDropdownPresenter {
        return CreateDropdownPresenter()
    }
}
