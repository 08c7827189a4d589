/*
 * Koin definition that builds a DocumentEditorSession from three positional parameters: the signer
 * as DocumentLocal, the network Document, and the SigningSettings.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.network.response.Document
import com.dratavo.signnownew.screen_editor.DocumentEditorSession
import com.dratavo.signnownew.screen_editor.SigningSettings
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class DocumentSessionDefinition private constructor() :
    (Scope, DefinitionParameters) -> DocumentEditorSession {

    /**
     * Each componentN call reads by index with a typed cast, so passing the document before the
     * signer fails on the cast rather than silently swapping them.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): DocumentEditorSession {
        val signer: DocumentLocal = p2.component1()
        val document: Document = p2.component2()
        val signingSettings: SigningSettings = p2.component3()

        return DocumentEditorSession(signer, document, signingSettings)
    }

    companion object {
        val instance: DocumentSessionDefinition = DocumentSessionDefinition()
    }
}
