package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.TokenStorage
import com.dratavo.signnownew.sn_seats_api.TokenProvider
import h.a.b.l.a_2

object TokenProviderFactory : Function2<a_2, h.a.b.i.a_2, TokenProvider> {
    /**
     * Reuses the TokenStorage result as TokenProvider; the cast throws ClassCastException unless
     * that object implements TokenProvider.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2) =
        p1.a(TokenStorage::class, null, null) as TokenProvider
}
