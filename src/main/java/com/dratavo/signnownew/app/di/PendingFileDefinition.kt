/*
 * Koin definition that returns a new PendingFile on each call and ignores its arguments.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.PendingFile
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PendingFileDefinition :
    Function2<Scope, DefinitionParameters, PendingFile> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = PendingFile()
}
