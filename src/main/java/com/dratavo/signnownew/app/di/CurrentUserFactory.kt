package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.entity.UserLocal
import h.a.b.l.a_2

object CurrentUserFactory : Function2<a_2, h.a.b.i.a_2, UserLocal> {
    /**
     * Hands back whatever UserHolder.currentUser holds at call time, not a copy.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): UserLocal = UserLocal.UserHolder.currentUser
}
