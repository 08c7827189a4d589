package com.dratavo.signnownew.screen_invite_signers.updated.di

import com.dratavo.signnownew.data.DocumentLocalRepository
import h.a.b.KoinComponent
import h.a.b.i.ParametersDefinition
import h.a.b.j.Qualifier

/**
 * Resolves DocumentLocalRepository from Koin lazily, so the container only needs the definition
 * once the provider is invoked, not when it is built.
 */
class KoinDocumentLocalRepositoryProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> DocumentLocalRepository {

    override fun invoke(): DocumentLocalRepository = koinComponent.getKoin().get(qualifier, parameters)
}
