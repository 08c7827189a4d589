/*
 * Builds a SyncRepository for Koin by direct construction; the repository takes no injected
 * dependencies here, and both invoke arguments are left unused.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.repository.SyncRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DataItemFactory : Function2<Scope, DefinitionParameters, SyncRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SyncRepository {
        return SyncRepository()
    }
}
