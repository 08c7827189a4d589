package com.dratavo.signnownew.screen_invite_signers.updated.di

import com.dratavo.signnownew.data.repository.SyncRepository
import h.a.b.KoinComponent
import h.a.b.i.ParametersDefinition
import h.a.b.j.Qualifier

/**
 * Resolves SyncRepository from Koin lazily, using the qualifier and parameters captured at
 * construction.
 */
class KoinSyncRepositoryProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> SyncRepository {

    override fun invoke(): SyncRepository = koinComponent.getKoin().get(qualifier, parameters)
}
