package com.dratavo.signnownew.screen_main.system_folder

import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import de.greenrobot.event.EventBus
import org.koin.core.inject

/**
 * The content of a system folder (Documents, Templates, Archive, Trash Bin, ...), kept in step
 * with the server.
 */
open class SystemFolderViewModel(
    private val folderId: String,
    protected val systemFolderSettings: SystemFolderSettings
) : SnContentViewModel(folderId) {

    protected val syncRepository: SyncRepository by inject()

    /**
     * Syncs the folder with the server, then asks for the list to be loaded again. [eventBus] is
     * the bus of the calling screen; nothing is posted on it here.
     */
    fun refresh(eventBus: EventBus) {
        isRefreshing.value = true
        addSubscription {
            syncRepository.syncFolderWithoutFiles(folderId)
                .takeLast(1)
                .compose(applySchedulersObservable())
                .doFinally { isRefreshing.value = false }
                .subscribe({ reload.value = Unit }, { processError(it) })
        }
    }
}
