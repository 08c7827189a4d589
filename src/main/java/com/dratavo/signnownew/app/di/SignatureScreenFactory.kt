/*
 * Koin factory that builds a SignaturePresenter from a Boolean showDate flag taken as the first
 * definition parameter. DefinitionsBlock registers this factory as a single.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_signature.SignaturePresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SignatureScreenFactory : Function2<Scope, DefinitionParameters, SignaturePresenter> {

  override fun invoke(
      p1: Scope,
      p2: DefinitionParameters
  ): SignaturePresenter {
    val showDate: Boolean = p2.component1()
    return SignaturePresenter(showDate)
  }
}
