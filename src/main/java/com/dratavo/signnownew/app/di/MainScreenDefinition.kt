package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_main.MainRouter

/**
 * Constructs MainRouter directly, ignoring scope and parameters.
 */
object MainScreenDefinition : ((h.a.b.l.a_2, h.a.b.i.a_2) -> MainRouter) {

    override fun invoke(scope: h.a.b.l.a_2, parameters: h.a.b.i.a_2): MainRouter {
        return MainRouter()
    }
}
