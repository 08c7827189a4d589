/*
 * Represents the two ways of requesting documents, by sort settings or by search query, and each
 * way carries a sync strategy.
 */
package com.dratavo.signnownew.screen_main.system_folder

import com.dratavo.signnownew.data.repository.SyncStrategy
import com.dratavo.signnownew.view.actionsheet.SortSettingDto

/**
 * Because the class is sealed, a when over a mode covers every case with SortMode and Search.
 */
sealed class GetDocumentsMode(open val syncStrategy: SyncStrategy?) {
    /**
     * If no strategy is passed, it defaults to FILES_DOWNLOADING_ENABLED, but it may also be set
     * to null.
     */
    data class SortMode(
        val sortSettings: SortSettingDto?,
        override val syncStrategy: SyncStrategy? = SyncStrategy.FILES_DOWNLOADING_ENABLED
    ) : GetDocumentsMode(syncStrategy)

    data class Search(
        val query: String?,
        override val syncStrategy: SyncStrategy? = SyncStrategy.FILES_DOWNLOADING_ENABLED
    ) : GetDocumentsMode(syncStrategy)
}
