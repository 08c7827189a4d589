/*
 * Koin definition that constructs a KeyboardHelper with no arguments, ignoring both the scope and
 * the definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.attachment.KeyboardHelper
import org.koin.core.scope.Scope

object KeyboardHelperFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, KeyboardHelper> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): KeyboardHelper = KeyboardHelper()
}
