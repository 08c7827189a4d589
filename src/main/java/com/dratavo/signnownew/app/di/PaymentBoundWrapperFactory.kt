/*
 * Creates a PlanItemMapper whose single constructor argument is resolved from the Koin scope by
 * type, so that dependency must be bound first.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.PlanItemMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PaymentBoundWrapperFactory : Function2<Scope, DefinitionParameters, PlanItemMapper> {
    override fun invoke(scope: Scope, params: DefinitionParameters): PlanItemMapper {
        return PlanItemMapper(scope.get())
    }
}
