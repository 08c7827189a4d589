/*
 * Resolves SyncRepository from the Koin root scope whenever invoked, passing the stored qualifier
 * and parameters through.
 */
package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.data.repository.SyncRepository
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class RepositoryProvider(private val koinComponent: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    Function0<SyncRepository> {
    /**
     * A null qualifier picks the unqualified definition, and a missing one makes get throw.
     */
    override fun invoke(): SyncRepository {
        return koinComponent.getKoin()._scopeRegistry.rootScope.get(SyncRepository::class, qualifier, parameters)
    }

}
