/*
 * Resolves a RoleStorage from Koin on each invoke using the stored qualifier and parameters;
 * whether the result is shared depends on the module definition.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.di

import com.dratavo.signnownew.data.RoleStorage
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinRoleStorageProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> RoleStorage {

    override fun invoke(): RoleStorage = koinComponent.getKoin().get(qualifier, parameters)
}
