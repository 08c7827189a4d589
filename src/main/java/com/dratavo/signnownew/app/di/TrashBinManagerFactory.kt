/*
 * Koin definition that constructs a TrashBinManager with no arguments, ignoring the scope and the
 * definition parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.attachment.TrashBinManager
import org.koin.core.scope.Scope

object TrashBinManagerFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, TrashBinManager> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): TrashBinManager = TrashBinManager()
}
