/*
 * Koin definition function that constructs a MultisignatureDiffCalculator directly; neither the
 * scope nor the definition parameters take part, so each invocation returns a new calculator.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.MultisignatureDiffCalculator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DataRootFactory : Function2<Scope, DefinitionParameters, MultisignatureDiffCalculator> {
    override fun invoke(scope: Scope, params: DefinitionParameters): MultisignatureDiffCalculator {
        return MultisignatureDiffCalculator()
    }
}
