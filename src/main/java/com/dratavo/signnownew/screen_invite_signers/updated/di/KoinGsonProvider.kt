/*
 * Resolves a Gson instance from Koin each time it is invoked, with the given qualifier and
 * parameters; nothing is cached here.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.di

import com.google.gson.Gson
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinGsonProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Gson {

    override fun invoke(): Gson = koinComponent.getKoin().get(qualifier, parameters)
}
