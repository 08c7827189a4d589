/*
 * Koin definition that constructs an ImportDocumentUtils with no arguments, ignoring the scope and
 * the definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.ImportDocumentUtils
import org.koin.core.scope.Scope

object ImportDocumentUtilsFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, ImportDocumentUtils> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): ImportDocumentUtils = ImportDocumentUtils()
}
