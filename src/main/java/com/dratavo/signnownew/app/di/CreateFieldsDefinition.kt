/*
 * Koin definition that builds a CreateFieldsPresenter from the first definition parameter, so
 * callers must pass a String first; the scope goes unused.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_create_fields.create_fields_screens.switchmaps.CreateFieldsPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CreateFieldsDefinition : Function2<Scope, DefinitionParameters, CreateFieldsPresenter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CreateFieldsPresenter {
        return CreateFieldsPresenter(parameters.component1<String>())
    }
}
