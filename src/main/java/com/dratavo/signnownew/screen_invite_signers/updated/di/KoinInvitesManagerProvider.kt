package com.dratavo.signnownew.screen_invite_signers.updated.di

import com.dratavo.signnownew.screen_invite_signers.updated.InvitesManager
import h.a.b.KoinComponent
import h.a.b.i.ParametersDefinition
import h.a.b.j.Qualifier

/**
 * Resolves InvitesManager from Koin each time it is invoked, using the stored qualifier and
 * parameters.
 */
class KoinInvitesManagerProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> InvitesManager {

    override fun invoke(): InvitesManager = koinComponent.getKoin().get(qualifier, parameters)
}
