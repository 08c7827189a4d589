/*
 * Koin factory that returns a new FormulaEvaluator, built without arguments, on each invoke,
 * ignoring the scope and definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_editor.FormulaEvaluator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EditorScreenFactory : Function2<Scope, DefinitionParameters, FormulaEvaluator> {

  override fun invoke(p1: Scope, p2: DefinitionParameters): FormulaEvaluator {
    return FormulaEvaluator()
  }
}
