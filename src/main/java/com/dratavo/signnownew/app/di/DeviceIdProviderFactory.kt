package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.network.providers.DeviceIdProvider
import com.dratavo.signnownew.prefs.AppPreferences
import h.a.b.l.a_2

object DeviceIdProviderFactory : Function2<a_2, h.a.b.i.a_2, DeviceIdProvider> {
    /**
     * Reuses the AppPreferences result as DeviceIdProvider; the cast throws ClassCastException if
     * AppPreferences stops implementing it.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): DeviceIdProvider =
        p1.a(AppPreferences::class, null, null) as DeviceIdProvider
}
