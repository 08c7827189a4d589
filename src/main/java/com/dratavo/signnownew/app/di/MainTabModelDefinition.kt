package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.password_request.MainFragmentFactory

/**
 * Produces a new MainFragmentFactory per call without using the scope or parameters.
 */
object MainTabModelDefinition : ((h.a.b.l.a_2, h.a.b.i.a_2) -> MainFragmentFactory) {

    override fun invoke(scope: h.a.b.l.a_2, parameters: h.a.b.i.a_2): MainFragmentFactory {
        return MainFragmentFactory()
    }
}
