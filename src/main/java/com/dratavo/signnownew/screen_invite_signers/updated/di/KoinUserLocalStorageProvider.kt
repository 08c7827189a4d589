package com.dratavo.signnownew.screen_invite_signers.updated.di

import com.dratavo.signnownew.data.UserLocalStorage
import h.a.b.KoinComponent
import h.a.b.i.ParametersDefinition
import h.a.b.j.Qualifier

/**
 * Resolves UserLocalStorage from Koin on each call, so every invocation performs a fresh lookup
 * using the stored qualifier and parameters.
 */
class KoinUserLocalStorageProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> UserLocalStorage {

    /**
     * A null qualifier selects the unqualified definition, and a null parameters value passes no
     * injection parameters.
     */
    override fun invoke(): UserLocalStorage = koinComponent.getKoin().get(qualifier, parameters)
}
