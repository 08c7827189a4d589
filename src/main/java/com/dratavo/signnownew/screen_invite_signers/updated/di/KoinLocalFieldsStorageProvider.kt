/*
 * Looks up a LocalFieldsStorage in Koin every time it is invoked, with the stored qualifier and
 * parameters, deferring resolution until it is called.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.di

import com.dratavo.signnownew.data.LocalFieldsStorage
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinLocalFieldsStorageProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> LocalFieldsStorage {

    override fun invoke(): LocalFieldsStorage = koinComponent.getKoin().get(qualifier, parameters)
}
