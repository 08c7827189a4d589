package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.attachment.TrashBinManager
import h.a.b.l.a_2

object TrashBinManagerFactory : Function2<a_2, h.a.b.i.a_2, TrashBinManager> {
    /**
     * Returns a new TrashBinManager per call; both arguments are unused.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): TrashBinManager = TrashBinManager()
}
