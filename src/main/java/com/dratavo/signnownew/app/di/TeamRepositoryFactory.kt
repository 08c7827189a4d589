package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.repository.TeamRepository
import h.a.b.l.a_2

object TeamRepositoryFactory : Function2<a_2, h.a.b.i.a_2, TeamRepository> {
    /**
     * Creates a new TeamRepository per call; neither argument is read.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): TeamRepository = TeamRepository()
}
