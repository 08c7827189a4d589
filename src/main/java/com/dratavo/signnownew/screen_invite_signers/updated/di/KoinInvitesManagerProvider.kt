/*
 * Fetches an InvitesManager from Koin on every invoke, using the stored qualifier and parameters,
 * so resolution is deferred until the first call.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.di

import com.dratavo.signnownew.screen_invite_signers.updated.InvitesManager
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinInvitesManagerProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> InvitesManager {

    override fun invoke(): InvitesManager = koinComponent.getKoin().get(qualifier, parameters)
}
