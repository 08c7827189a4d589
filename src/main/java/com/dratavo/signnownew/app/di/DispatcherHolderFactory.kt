package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.app.switchmap.DispatcherHolder
import h.a.b.l.a_2

object DispatcherHolderFactory : Function2<a_2, h.a.b.i.a_2, DispatcherHolder> {
    /**
     * Creates a new DispatcherHolder per call; arguments are ignored.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): DispatcherHolder = DispatcherHolder()
}
