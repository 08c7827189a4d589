package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.subscription.billing.SubscriptionManager
import h.a.b.l.a_2

object SubscriptionManagerFactory : Function2<a_2, h.a.b.i.a_2, SubscriptionManager> {
    /**
     * Returns a new SubscriptionManager each call; both arguments go unused.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): SubscriptionManager = SubscriptionManager()
}
