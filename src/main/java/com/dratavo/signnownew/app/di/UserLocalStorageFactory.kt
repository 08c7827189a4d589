package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.data.UserLocalStorageImpl
import h.a.b.l.a_2

object UserLocalStorageFactory : Function2<a_2, h.a.b.i.a_2, UserLocalStorage> {
    /**
     * Exposes UserLocalStorageImpl behind the UserLocalStorage interface, created anew on each
     * call.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): UserLocalStorage = UserLocalStorageImpl()
}
