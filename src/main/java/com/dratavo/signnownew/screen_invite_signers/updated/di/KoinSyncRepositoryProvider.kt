/*
 * Fetches a SyncRepository from Koin each time it is invoked, with the given qualifier and
 * parameters; nothing is cached by the provider itself.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.di

import com.dratavo.signnownew.data.repository.SyncRepository
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinSyncRepositoryProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> SyncRepository {

    override fun invoke(): SyncRepository = koinComponent.getKoin().get(qualifier, parameters)
}
