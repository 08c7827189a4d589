package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.document_highlight.DocumentHighlightManager
import h.a.b.c_2
import h.a.b.j.a_2

/**
 * Resolves DocumentHighlightManager on each invocation; the qualifier picks a named binding when
 * non-null, otherwise the default one.
 */
internal class PreferencesProvider(private val koinComponent: c_2, private val qualifier: a_2?, private val parameters: (() -> Any)?) :
    Function0<DocumentHighlightManager> {
    override fun invoke(): DocumentHighlightManager {
        return koinComponent.getKoin().e().c().a(DocumentHighlightManager::class, qualifier, parameters)
    }

}
