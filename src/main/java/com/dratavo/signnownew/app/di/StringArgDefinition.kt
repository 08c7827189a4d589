/*
 * Koin definition that builds a SignatureTextState from the first positional parameter, ignoring
 * the scope.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_editor.SignatureTextState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Unlike the other definitions, the constructor is public, so instances other than the companion
 * one can be created.
 */
internal class StringArgDefinition : (Scope, DefinitionParameters) -> SignatureTextState {

    override fun invoke(p1: Scope, p2: DefinitionParameters): SignatureTextState =
        SignatureTextState(p2.component1())

    companion object {
        val instance = StringArgDefinition()
    }
}
