/*
 * Koin factory that builds a TrashBinPresenter from a String query passed as the first definition
 * parameter. The scope is not consulted.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_trash_bin.TrashBinPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TrashBinScreenFactory : Function2<Scope, DefinitionParameters, TrashBinPresenter> {
  override fun invoke(p1: Scope, p2: DefinitionParameters): TrashBinPresenter {
    val queryText: String = p2.component1()
    return TrashBinPresenter(queryText)
  }
}
