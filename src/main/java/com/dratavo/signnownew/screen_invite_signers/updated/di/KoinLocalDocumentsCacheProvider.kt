/*
 * Resolves a LocalDocumentsCache from Koin on each invoke with the given qualifier and parameters;
 * the provider itself keeps no reference to the result.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.di

import com.dratavo.signnownew.utils.LocalDocumentsCache
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinLocalDocumentsCacheProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> LocalDocumentsCache {

    override fun invoke(): LocalDocumentsCache = koinComponent.getKoin().get(qualifier, parameters)
}
