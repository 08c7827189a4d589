/*
 * Koin factory that builds a MovePresenter from five positional definition parameters. The first
 * two, query text and email, are Strings, and MovePresenter's constructor fixes the types of the
 * other three.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_help.MovePresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HelpScreenFactory : Function2<Scope, DefinitionParameters, MovePresenter> {
  override fun invoke(p1: Scope, p2: DefinitionParameters): MovePresenter {
    val queryText: String = p2.component1()
    val email: String = p2.component2()
    return MovePresenter(queryText, email, p2.component3(), p2.component4(), p2.component5())
  }
}
