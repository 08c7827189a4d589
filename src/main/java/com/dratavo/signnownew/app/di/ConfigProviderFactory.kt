/*
 * Koin definition that picks the RemoteConfig implementation by build type. When isRelease() is
 * true it returns a FirebaseRemoteConfigImpl; otherwise it returns an AppConfig, which therefore
 * must also implement RemoteConfig.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.app.AppConfig
import com.dratavo.signnownew.remoteconfig.FirebaseRemoteConfigImpl
import com.dratavo.signnownew.remoteconfig.RemoteConfig
import com.dratavo.signnownew.utils.helpers.isRelease
import org.koin.core.scope.Scope

object ConfigProviderFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, RemoteConfig> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): RemoteConfig = if (isRelease()) FirebaseRemoteConfigImpl()
    else AppConfig(isRelease())
}
