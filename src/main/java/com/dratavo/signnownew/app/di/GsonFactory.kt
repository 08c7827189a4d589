/*
 * Koin definition that builds a Gson with GsonExclusionStrategy registered through
 * setExclusionStrategies, so that strategy applies to both serialization and deserialization.
 */
package com.dratavo.signnownew.app.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dratavo.signnownew.gson.GsonExclusionStrategy
import org.koin.core.scope.Scope

object GsonFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, Gson> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): Gson = GsonBuilder().setExclusionStrategies(
        GsonExclusionStrategy()
    ).create()
}
