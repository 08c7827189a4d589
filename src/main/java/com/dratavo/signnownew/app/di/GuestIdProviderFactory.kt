package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.app.ab_tests.GuestIdProvider
import com.dratavo.signnownew.prefs.AppPreferences
import h.a.b.l.a_2

object GuestIdProviderFactory : Function2<a_2, h.a.b.i.a_2, GuestIdProvider> {
    /**
     * Reuses the AppPreferences result as GuestIdProvider; the cast throws ClassCastException
     * unless it implements that interface.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2) =
        p1.a(AppPreferences::class, null, null) as GuestIdProvider
}
