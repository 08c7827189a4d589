package com.dratavo.signnownew.screen_invite_signers.updated.di

import com.dratavo.signnownew.utils.LocalDocumentsCache
import h.a.b.KoinComponent
import h.a.b.i.ParametersDefinition
import h.a.b.j.Qualifier

/**
 * Resolves LocalDocumentsCache from Koin on each invocation, so a missing definition fails at call
 * time rather than construction.
 */
class KoinLocalDocumentsCacheProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> LocalDocumentsCache {

    override fun invoke(): LocalDocumentsCache = koinComponent.getKoin().get(qualifier, parameters)
}
