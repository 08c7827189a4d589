/*
 * Koin definition that constructs a DocumentFromCameraHelper with no arguments, ignoring both the
 * scope and the definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.DocumentFromCameraHelper
import org.koin.core.scope.Scope

object DocumentFromCameraHelperFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, DocumentFromCameraHelper> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): DocumentFromCameraHelper =
        DocumentFromCameraHelper()
}
