/*
 * Supplies MoveRules to Koin through a plain constructor call; the scope and definition parameters
 * go unused, so nothing is resolved from the graph.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.move.MoveRules
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ComponentFactory : Function2<Scope, DefinitionParameters, MoveRules> {
    override fun invoke(scope: Scope, params: DefinitionParameters): MoveRules {
        return MoveRules()
    }
}
