/*
 * Koin factory that returns a newly constructed FormulaFieldsValidator. Neither the scope nor the
 * definition parameters are read, so callers need not supply any parameters when resolving it.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.validator.FormulaFieldsValidator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CalculatedDetailFactory :
        Function2<Scope, DefinitionParameters, FormulaFieldsValidator> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): FormulaFieldsValidator {
        val detailFactory =
            FormulaFieldsValidator()
        return detailFactory
    }
}
