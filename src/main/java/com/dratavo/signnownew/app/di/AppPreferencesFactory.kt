package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.prefs.AppPreferences
import h.a.b.l.a_2

object AppPreferencesFactory : Function2<a_2, h.a.b.i.a_2, AppPreferences> {
    /**
     * Creates a fresh AppPreferences each call; both arguments are ignored.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): AppPreferences = AppPreferences()
}
