package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.utils.LocalDocumentsCache
import h.a.b.c_2
import h.a.b.j.a_2

/**
 * Resolves LocalDocumentsCache on each invocation; the qualifier selects a named binding when
 * non-null, otherwise the default.
 */
internal class ErrorUtilsProvider(private val koinComponent: c_2, private val qualifier: a_2?, private val parameters: (() -> Any)?) :
    Function0<LocalDocumentsCache> {
    override fun invoke(): LocalDocumentsCache {
        return koinComponent.getKoin().e().c().a(LocalDocumentsCache::class, qualifier, parameters)
    }

}
