package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.repository.SignatureRepository
import h.a.b.l.a_2

object SignatureRepositoryFactory : Function2<a_2, h.a.b.i.a_2, SignatureRepository> {
    /**
     * Returns a new SignatureRepository per call; neither argument is read.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): SignatureRepository = SignatureRepository()
}
