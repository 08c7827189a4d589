/*
 * Koin definition that creates a new DeviceInfo on each invocation, needing nothing from the scope
 * or the passed parameters.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.attachment.DeviceInfo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * DeviceInfo instance definition
 */

object DeviceInfoDefinition : Function2<Scope, DefinitionParameters, DeviceInfo> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = DeviceInfo()
}
