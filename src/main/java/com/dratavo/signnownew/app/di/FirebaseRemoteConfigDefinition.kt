/*
 * Hands Koin the FirebaseRemoteConfig object from FirebaseRemoteConfig.getInstance() instead of
 * constructing one, so resolutions share the library's default instance.
 */
package com.dratavo.signnownew.app.di

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FirebaseRemoteConfigDefinition : Function2<Scope, DefinitionParameters, FirebaseRemoteConfig> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): FirebaseRemoteConfig =
        FirebaseRemoteConfig.getInstance()
}
