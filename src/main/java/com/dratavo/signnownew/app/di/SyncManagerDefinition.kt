package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.SyncTimeStorage
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.tos.TosManager

object SyncManagerDefinition : ((h.a.b.l.a_2, h.a.b.i.a_2) -> TosManager) {

    override fun invoke(scope: h.a.b.l.a_2, parameters: h.a.b.i.a_2): TosManager {
        // Both dependencies are resolved from the scope with no qualifier and no parameters, so
        // each needs a matching unqualified definition.
        val syncTimeStorage: SyncTimeStorage = scope.a(SyncTimeStorage::class, null, null)
        val apiHelper: ApiHelper = scope.a(ApiHelper::class, null, null)
        return TosManager(syncTimeStorage, apiHelper)
    }
}
