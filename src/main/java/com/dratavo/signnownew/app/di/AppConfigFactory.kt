/*
 * Koin definition that builds an AppConfig from the current result of isRelease(); the scope and
 * definition parameters play no part.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.app.AppConfig
import com.dratavo.signnownew.utils.helpers.isRelease
import org.koin.core.scope.Scope

object AppConfigFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, AppConfig> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): AppConfig = AppConfig(isRelease())
}
