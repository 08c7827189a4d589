package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.data.repository.SyncRepository
import h.a.b.c_2
import h.a.b.j.a_2

/**
 * Resolves SyncRepository on each invocation; the qualifier selects a named binding when non-null,
 * otherwise the default.
 */
internal class RepositoryProvider(private val koinComponent: c_2, private val qualifier: a_2?, private val parameters: (() -> Any)?) :
    Function0<SyncRepository> {
    override fun invoke(): SyncRepository {
        return koinComponent.getKoin().e().c().a(SyncRepository::class, qualifier, parameters)
    }

}
