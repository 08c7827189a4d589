/*
 * Koin definition that constructs a DataConfig with no arguments, ignoring the scope and
 * definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.DataConfig
import org.koin.core.scope.Scope

object DataConfigFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, DataConfig> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): DataConfig = DataConfig()
}
