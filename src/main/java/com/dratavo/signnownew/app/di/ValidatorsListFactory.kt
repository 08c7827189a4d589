/*
 * Acts as a Koin definition function: every invocation ignores scope and parameters and builds a
 * fresh ValidatorListPresenter with no arguments.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.validators_list.ValidatorListPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ValidatorsListFactory : Function2<Scope, DefinitionParameters, ValidatorListPresenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ValidatorListPresenter {
        return ValidatorListPresenter()
    }
}
