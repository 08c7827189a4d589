/*
 * Koin factory that returns a newly constructed CalculatedFieldValidator on every invoke. It reads
 * neither the scope nor any definition parameters, so nothing needs to be supplied when it is
 * resolved.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.validator.CalculatedFieldValidator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CalculatedFormulaFactory :
        Function2<Scope, DefinitionParameters, CalculatedFieldValidator> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): CalculatedFieldValidator {
        val formulaFactory =
            CalculatedFieldValidator()
        return formulaFactory
    }
}
