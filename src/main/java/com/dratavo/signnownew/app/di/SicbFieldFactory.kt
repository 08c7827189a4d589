/*
 * Koin definition factory that returns a new CreateSignatureInitialCheckboxPresenter on each
 * invoke. The presenter is built without arguments, so both the scope and any definition
 * parameters are ignored.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_create_fields.create_fields_screens.sicb.CreateSignatureInitialCheckboxPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SicbFieldFactory :
        Function2<Scope, DefinitionParameters, CreateSignatureInitialCheckboxPresenter> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): CreateSignatureInitialCheckboxPresenter {
        val presenter = CreateSignatureInitialCheckboxPresenter()
        return presenter
    }
}
