package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.prefs.UserSettingsPreferences
import h.a.b.c_2
import h.a.b.j.a_2

/**
 * Resolves UserSettingsPreferences on each invocation; the qualifier selects a named binding when
 * non-null, otherwise the default.
 */
internal class SettingsProvider(private val koinComponent: c_2, private val qualifier: a_2?, private val parameters: (() -> Any)?) :
    Function0<UserSettingsPreferences> {
    override fun invoke(): UserSettingsPreferences {
        return koinComponent.getKoin().e().c().a(UserSettingsPreferences::class, qualifier, parameters)
    }

}
