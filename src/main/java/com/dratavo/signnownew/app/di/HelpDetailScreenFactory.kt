/*
 * Koin factory that returns a new HelpPresenter on each invoke. It ignores the scope and
 * definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_help.HelpPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HelpDetailScreenFactory : Function2<Scope, DefinitionParameters, HelpPresenter> {
  override fun invoke(p1: Scope, p2: DefinitionParameters): HelpPresenter {
    return HelpPresenter()
  }
}
