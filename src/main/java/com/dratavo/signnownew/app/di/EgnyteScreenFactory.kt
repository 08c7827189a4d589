/*
 * Koin factory whose invoke returns a new EgnyteFilesPresenter built with no arguments. The scope
 * and parameters go unused.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.clouds.egnyte.screen.EgnyteFilesPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EgnyteScreenFactory : Function2<Scope, DefinitionParameters, EgnyteFilesPresenter> {

  override fun invoke(p1: Scope, p2: DefinitionParameters): EgnyteFilesPresenter {
    return EgnyteFilesPresenter()
  }
}
