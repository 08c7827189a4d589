package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.settingfield.SettingFieldManager

/**
 * Returns a new SettingFieldManager per call; no scope lookups or parameters are used.
 */
object ScreenRouterDefinition : ((h.a.b.l.a_2, h.a.b.i.a_2) -> SettingFieldManager) {

    override fun invoke(scope: h.a.b.l.a_2, parameters: h.a.b.i.a_2): SettingFieldManager {
        return SettingFieldManager()
    }
}
