/*
 * Koin definition that builds a SigningFlowManager from a single String parameter, the recipient
 * email, read as the first positional value.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_editor.logic.SigningFlowManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class EditorTextFieldDefinition private constructor() :
    (Scope, DefinitionParameters) -> SigningFlowManager {

    /**
     * A first parameter that is not a String fails this typed read.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): SigningFlowManager {
        val recipientEmail: String = p2.component1()

        return SigningFlowManager(recipientEmail)
    }

    companion object {
        val instance: EditorTextFieldDefinition = EditorTextFieldDefinition()
    }
}
