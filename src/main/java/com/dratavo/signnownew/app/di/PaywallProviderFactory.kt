package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_upgrade.PaywallProvider
import h.a.b.l.a_2

object PaywallProviderFactory : Function2<a_2, h.a.b.i.a_2, PaywallProvider> {
    /**
     * Returns a new PaywallProvider each call; both arguments are ignored.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): PaywallProvider = PaywallProvider()
}
