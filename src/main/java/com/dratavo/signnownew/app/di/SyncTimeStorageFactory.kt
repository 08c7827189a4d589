package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.SyncTimeStorage
import com.dratavo.signnownew.data.SyncTimeStorageImpl
import h.a.b.l.a_2

object SyncTimeStorageFactory : Function2<a_2, h.a.b.i.a_2, SyncTimeStorage> {
    /**
     * Exposes SyncTimeStorageImpl behind the SyncTimeStorage interface, newly created each call.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): SyncTimeStorage = SyncTimeStorageImpl()
}
