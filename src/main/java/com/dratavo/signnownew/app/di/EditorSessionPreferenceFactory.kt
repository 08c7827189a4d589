/*
 * Koin definition that constructs an EditorSessionPreference with no arguments; the scope and
 * definition parameters go unused.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.editor.EditorSessionPreference
import org.koin.core.scope.Scope

object EditorSessionPreferenceFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, EditorSessionPreference> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): EditorSessionPreference = EditorSessionPreference()
}
