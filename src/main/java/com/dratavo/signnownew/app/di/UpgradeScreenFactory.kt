package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_upgrade.InAppPaymentManager
import h.a.b.l.a_2

object UpgradeScreenFactory : Function2<a_2, h.a.b.i.a_2, InAppPaymentManager> {
    /**
     * Despite the factory name, this produces an InAppPaymentManager, newly created each call.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): InAppPaymentManager = InAppPaymentManager()
}
