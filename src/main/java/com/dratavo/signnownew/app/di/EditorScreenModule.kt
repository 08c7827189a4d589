package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.app.di.EditorLogicFactory
import org.koin.dsl.ScopeDSL

/**
 * Scoped definitions for the editor screen.
 */
internal class EditorScreenModule private constructor() : (ScopeDSL) -> Unit {

    /**
     * Applies the editor-screen definitions to the given scope, so this object can be passed
     * wherever a ScopeDSL block is expected.
     */
    override fun invoke(module: ScopeDSL) {
        module.registerDefinitions()
    }

    /**
     * Each scoped definition yields one instance per scope; parameters passed to later lookups in
     * the same scope are ignored once that instance exists.
     */
    private fun ScopeDSL.registerDefinitions() {
        // Built from the user's settings (UserSettingsPreferences), as EditorPermissions takes them.
        scoped(definition = EditorPresenterFactory)
        scoped(definition = StringArgDefinition.instance)

        scoped(definition = DocumentEditorDefinition.instance)

        scoped(definition = DocumentSessionDefinition.instance)

        scoped(definition = EditDataDefinition.instance)

        scoped(definition = EditorHelperDefinition.instance)

        scoped(definition = EditorTextFieldDefinition.instance)

        scoped(definition = SessionHolderDefinition.instance)

        scoped(definition = SessionConfigDefinition.instance)

        // The document id is the first parameter.
        scoped(definition = EditorLogicFactory)
    }

    companion object {
        /**
         * Single shared instance; the constructor is private.
         */
        val instance: EditorScreenModule = EditorScreenModule()
    }
}
