/*
 * Builds a TosManager for Koin from two dependencies looked up in the scope, SyncTimeStorage and
 * ApiHelper. Both must already be registered, or resolution fails before the constructor runs.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.SyncTimeStorage
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.tos.TosManager

object SyncManagerDefinition : ((org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> TosManager) {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): TosManager {
        val syncTimeStorage: SyncTimeStorage = scope.get(SyncTimeStorage::class, null, null)
        val apiHelper: ApiHelper = scope.get(ApiHelper::class, null, null)
        return TosManager(syncTimeStorage, apiHelper)
    }
}
