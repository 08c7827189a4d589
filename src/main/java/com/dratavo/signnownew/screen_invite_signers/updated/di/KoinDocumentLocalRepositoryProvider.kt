/*
 * Looks up a DocumentLocalRepository in Koin on every invoke, using the stored qualifier and
 * parameters.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.di

import com.dratavo.signnownew.data.DocumentLocalRepository
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinDocumentLocalRepositoryProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> DocumentLocalRepository {

    /**
     * Whether a new object comes back depends on how the Koin module defines it.
     */
    override fun invoke(): DocumentLocalRepository = koinComponent.getKoin().get(qualifier, parameters)
}
