/*
 * Koin definition that constructs a FirebaseMessenger with no arguments, ignoring the scope and
 * the definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.pn.firebase.FirebaseMessenger
import org.koin.core.scope.Scope

object FirebaseFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, FirebaseMessenger> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): FirebaseMessenger = FirebaseMessenger()
}
