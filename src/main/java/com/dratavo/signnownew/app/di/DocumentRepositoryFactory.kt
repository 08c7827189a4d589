package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.repository.DocumentRepository
import h.a.b.l.a_2

object DocumentRepositoryFactory : Function2<a_2, h.a.b.i.a_2, DocumentRepository> {
    /**
     * Returns a new DocumentRepository each call; neither argument is read.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): DocumentRepository = DocumentRepository()
}
