/*
 * Koin definition that returns a fresh CalculatedFieldErrorFormatter and takes nothing from the
 * scope or the parameters, so any sharing depends on how it is registered.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_editor.CalculatedFieldErrorFormatter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class EditorControllerDefinition private constructor() :
    (Scope, DefinitionParameters) -> CalculatedFieldErrorFormatter {

    override fun invoke(p1: Scope, p2: DefinitionParameters): CalculatedFieldErrorFormatter =
        CalculatedFieldErrorFormatter()

    companion object {
        val instance: EditorControllerDefinition = EditorControllerDefinition()
    }
}
