/*
 * Koin factory that returns a new OneDriveCloudPresenter built without arguments. Neither the
 * scope nor the definition parameters are consulted.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.clouds.one_drive.OneDriveCloudPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OneDriveScreenFactory : Function2<Scope, DefinitionParameters, OneDriveCloudPresenter> {

  override fun invoke(p1: Scope, p2: DefinitionParameters): OneDriveCloudPresenter {
    return OneDriveCloudPresenter()
  }
}
