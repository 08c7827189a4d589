package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.TokenStorage
import com.dratavo.signnownew.data.TokenStorageImpl
import h.a.b.l.a_2

object TokenStorageFactory : Function2<a_2, h.a.b.i.a_2, TokenStorage> {
    /**
     * Exposes TokenStorageImpl behind the TokenStorage interface, newly created each call.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): TokenStorage = TokenStorageImpl()
}
