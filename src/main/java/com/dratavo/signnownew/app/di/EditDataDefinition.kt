/*
 * Koin definition that returns an EditFieldData built from a dependency resolved in the current
 * scope, after reading four positional parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_editor.logic.EditFieldData
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class EditDataDefinition private constructor() :
    (Scope, DefinitionParameters) -> EditFieldData {

    /**
     * The typed reads still run, so callers must pass a String id, text and path, followed by an
     * Int author id, in that order.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): EditFieldData {
        val signId: String = p2.component1()
        val text: String = p2.component2()
        val signPath: String = p2.component3()
        val authorId: Int = p2.component4()

        // EditFieldData takes only the scope's FieldsProvider; nothing reads the four values.
        return EditFieldData(p1.get())
    }

    companion object {
        val instance: EditDataDefinition = EditDataDefinition()
    }
}
