/*
 * Koin definition producing a new PrintController per call, with no dependencies drawn from the
 * scope or parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.deeplinks.PrintController
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DocumentUtilsDefinition : Function2<Scope, DefinitionParameters, PrintController> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PrintController {
        return PrintController()
    }
}
