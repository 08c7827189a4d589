/*
 * Koin definition that constructs an EditorConfig with no arguments, ignoring the scope and the
 * definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.editor.EditorConfig
import org.koin.core.scope.Scope

object EditorConfigFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, EditorConfig> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): EditorConfig = EditorConfig()
}
