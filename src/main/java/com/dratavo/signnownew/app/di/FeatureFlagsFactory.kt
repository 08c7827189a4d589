/*
 * Koin definition for the AppConfig from the flags package, imported as FeatureFlags to keep it
 * apart from com.dratavo.signnownew.app.AppConfig. When isAppliance() is true it supplies
 * ApplianceFlags; otherwise it supplies ProdFlags.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.app.config.flags.ApplianceFlags
import com.dratavo.signnownew.app.config.flags.AppConfig as FeatureFlags
import com.dratavo.signnownew.app.config.flags.ProdFlags
import com.dratavo.signnownew.utils.helpers.isAppliance
import org.koin.core.scope.Scope

object FeatureFlagsFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, FeatureFlags> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): FeatureFlags =
        if (isAppliance()) ApplianceFlags() else ProdFlags()
}
