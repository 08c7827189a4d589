package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.document_highlight.DocumentHighlightManager

/**
 * Each invocation creates a separate DocumentHighlightManager with no injected dependencies.
 */
object DocumentStateDefinition : ((h.a.b.l.a_2, h.a.b.i.a_2) -> DocumentHighlightManager) {

    override fun invoke(scope: h.a.b.l.a_2, parameters: h.a.b.i.a_2): DocumentHighlightManager {
        return DocumentHighlightManager()
    }
}
