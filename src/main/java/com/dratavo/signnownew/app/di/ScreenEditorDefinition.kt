/*
 * Koin definition that creates a new CalculatedFieldManager with no constructor arguments,
 * ignoring both the resolving scope and the parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_editor.CalculatedFieldManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class ScreenEditorDefinition private constructor() :
    (Scope, DefinitionParameters) -> CalculatedFieldManager {

    override fun invoke(p1: Scope, p2: DefinitionParameters): CalculatedFieldManager =
        CalculatedFieldManager()

    companion object {
        val instance: ScreenEditorDefinition = ScreenEditorDefinition()
    }
}
