/*
 * Koin factory that builds a SignatureController from a document identifier given as the first
 * definition parameter.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_editor.logic.SignatureController
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EditorLogicFactory : Function2<Scope, DefinitionParameters, SignatureController> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): SignatureController {
        // The first parameter must be a String, or this lookup fails.
        val docUuid: String = p2.component1()
        return SignatureController(docUuid)
    }
}
