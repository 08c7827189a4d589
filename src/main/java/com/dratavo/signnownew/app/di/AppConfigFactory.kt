package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.app.AppConfig
import com.dratavo.signnownew.utils.helpers.isRelease
import h.a.b.l.a_2

object AppConfigFactory : Function2<a_2, h.a.b.i.a_2, AppConfig> {
    /**
     * AppConfig receives the current isRelease value, read at each call.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): AppConfig = AppConfig(isRelease)
}
