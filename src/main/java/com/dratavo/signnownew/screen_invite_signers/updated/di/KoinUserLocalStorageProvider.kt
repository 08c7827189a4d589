/*
 * Resolves a UserLocalStorage from Koin on every invoke using the stored qualifier and parameters,
 * so the lookup happens only when it is called.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.di

import com.dratavo.signnownew.data.UserLocalStorage
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinUserLocalStorageProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> UserLocalStorage {

    override fun invoke(): UserLocalStorage = koinComponent.getKoin().get(qualifier, parameters)
}
