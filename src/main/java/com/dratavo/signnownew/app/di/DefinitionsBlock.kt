/*
 * Registers SignaturePresenter in a Koin scope as a single definition built by
 * SignatureScreenFactory, and invoke just forwards to defineScreen.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_signature.SignaturePresenter
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.dsl.ScopeDSL

object DefinitionsBlock : Function1<ScopeDSL, Unit> {
  override fun invoke(p1: ScopeDSL) {
    defineScreen(p1)
  }

  fun defineScreen(definition: ScopeDSL) {
    // Kind.Single keeps the first presenter created in each scope, so the showDate parameter of
    // later resolutions is not applied.
    val singleInstanceFactory = BeanDefinition(definition.scopeDefinition, SignaturePresenter::class,
        null, SignatureScreenFactory, Kind.Single, emptyList(),Options(false, false))
    definition.scopeDefinition.save(singleInstanceFactory, false)
  }
}
