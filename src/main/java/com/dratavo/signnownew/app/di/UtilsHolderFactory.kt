/*
 * Koin definition function that creates a DkaStorage with its no-argument constructor, so each
 * invocation returns a new object without consulting the scope.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.dont_keep_activities.DkaStorage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UtilsHolderFactory : Function2<Scope, DefinitionParameters, DkaStorage> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DkaStorage {
        return DkaStorage()
    }
}
