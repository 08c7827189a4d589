/*
 * Koin definition that creates a new AutofillManager with no dependencies, ignoring both the scope
 * and the definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_editor.logic.AutofillManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class EditorHelperDefinition private constructor() :
    (Scope, DefinitionParameters) -> AutofillManager {

    override fun invoke(p1: Scope, p2: DefinitionParameters): AutofillManager =
        AutofillManager()

    companion object {
        val instance: EditorHelperDefinition = EditorHelperDefinition()
    }
}
