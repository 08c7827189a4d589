package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.DataConfig
import h.a.b.l.a_2

object DataConfigFactory : Function2<a_2, h.a.b.i.a_2, DataConfig> {
    /**
     * Returns a new DataConfig per call; neither argument is read.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): DataConfig = DataConfig()
}
