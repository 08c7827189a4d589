/*
 * Koin definition that builds an EditorToolsManager from two positional parameters, a
 * DocumentLocal and then a SigningSettings, ignoring the scope.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.screen_editor.EditorToolsManager
import com.dratavo.signnownew.screen_editor.SigningSettings
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class DocumentEditorDefinition private constructor() :
    (Scope, DefinitionParameters) -> EditorToolsManager {

    /**
     * Parameters are read by position: the first becomes the signer and the second the settings,
     * so callers must pass them in that order.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): EditorToolsManager {
        val signer: DocumentLocal = p2.component1()
        val signingSettings: SigningSettings = p2.component2()

        return EditorToolsManager(signer, signingSettings)
    }

    companion object {
        val instance: DocumentEditorDefinition = DocumentEditorDefinition()
    }
}
