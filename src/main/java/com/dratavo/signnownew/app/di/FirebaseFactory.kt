package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.pn.firebase.FirebaseMessenger
import h.a.b.l.a_2

object FirebaseFactory : Function2<a_2, h.a.b.i.a_2, FirebaseMessenger> {
    /**
     * Creates a new FirebaseMessenger each call; arguments are not read.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): FirebaseMessenger = FirebaseMessenger()
}
