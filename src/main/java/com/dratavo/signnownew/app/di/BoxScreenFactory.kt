/*
 * Koin factory function whose invoke constructs a new BoxCloudPresenter with no arguments, leaving
 * the scope and parameters unused.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.clouds.box.screen.BoxCloudPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BoxScreenFactory : Function2<Scope, DefinitionParameters, BoxCloudPresenter> {

  override fun invoke(p1: Scope, p2: DefinitionParameters): BoxCloudPresenter {
    return BoxCloudPresenter()
  }
}
