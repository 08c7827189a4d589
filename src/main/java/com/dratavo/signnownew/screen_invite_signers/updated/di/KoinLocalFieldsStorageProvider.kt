package com.dratavo.signnownew.screen_invite_signers.updated.di

import com.dratavo.signnownew.data.LocalFieldsStorage
import h.a.b.KoinComponent
import h.a.b.i.ParametersDefinition
import h.a.b.j.Qualifier

/**
 * Resolves LocalFieldsStorage from Koin each time it is invoked, so the provider can be created
 * before the container holds that definition.
 */
class KoinLocalFieldsStorageProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> LocalFieldsStorage {

    override fun invoke(): LocalFieldsStorage = koinComponent.getKoin().get(qualifier, parameters)
}
