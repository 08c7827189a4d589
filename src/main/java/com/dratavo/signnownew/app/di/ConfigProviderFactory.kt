package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.app.AppConfig
import com.dratavo.signnownew.remoteconfig.FirebaseRemoteConfigImpl
import com.dratavo.signnownew.remoteconfig.RemoteConfig
import com.dratavo.signnownew.utils.helpers.isRelease
import h.a.b.l.a_2

object ConfigProviderFactory : Function2<a_2, h.a.b.i.a_2, RemoteConfig> {
    /**
     * Release builds get FirebaseRemoteConfigImpl; other builds get AppConfig, which here always
     * receives false for isRelease.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): RemoteConfig = if (isRelease) FirebaseRemoteConfigImpl()
    else AppConfig(isRelease)
}
