/*
 * Koin definition function that creates a FolderMapper with its no-argument constructor, so each
 * invocation yields a fresh object and the passed parameters are ignored.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.mapper.FolderMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DataHolderFactory : Function2<Scope, DefinitionParameters, FolderMapper> {
    override fun invoke(scope: Scope, params: DefinitionParameters): FolderMapper {
        return FolderMapper()
    }
}
