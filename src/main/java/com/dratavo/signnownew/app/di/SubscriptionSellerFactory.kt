package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_upgrade.SubscriptionSeller
import h.a.b.l.a_2

object SubscriptionSellerFactory : Function2<a_2, h.a.b.i.a_2, SubscriptionSeller> {
    /**
     * Creates a new SubscriptionSeller each call; both arguments are unused.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): SubscriptionSeller = SubscriptionSeller()
}
