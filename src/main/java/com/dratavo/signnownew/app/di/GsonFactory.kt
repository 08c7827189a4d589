package com.dratavo.signnownew.app.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dratavo.signnownew.gson.GsonExclusionStrategy
import h.a.b.l.a_2

object GsonFactory : Function2<a_2, h.a.b.i.a_2, Gson> {
    /**
     * Each call builds a separate Gson whose serialization and deserialization both skip what
     * GsonExclusionStrategy excludes.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): Gson = GsonBuilder().setExclusionStrategies(
        GsonExclusionStrategy()
    ).create()
}
