package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.document_highlight.DocumentHighlightStorage
import com.dratavo.signnownew.document_highlight.DocumentHighlightStorageImpl

/**
 * Builds a fresh DocumentHighlightStorageImpl on each call, exposed only through the
 * DocumentHighlightStorage interface.
 */
object DocumentItemDefinition : ((h.a.b.l.a_2, h.a.b.i.a_2) -> DocumentHighlightStorage) {

    override fun invoke(scope: h.a.b.l.a_2, parameters: h.a.b.i.a_2): DocumentHighlightStorage {
        return DocumentHighlightStorageImpl()
    }
}
