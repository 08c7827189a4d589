/*
 * Runs a one-off folder sync with the server when the version check passes and a user is logged
 * in, and keeps the subscription in a shared field. The synced value is ignored and failures only
 * write a fixed log message. doFinally runs DisposeAction when the stream completes or errors,
 * which disposes whatever subscription is stored at that moment.
 */
package com.dratavo.signnownew.app

import common.logging.base.analytics.logger.log
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.utils.attachment.LoginManager
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Force update folders from server on App update
 */
object Update490 : KoinComponent {

    private const val versionWithTrashBin = "4.9"

    /**
     * Shared between update and DisposeAction. Each call to update that starts a sync overwrites
     * it, so only the latest subscription is reachable here.
     */
    private var disposable: Disposable? = null

    private val loginManager by inject<LoginManager>()
    private val syncRepo by inject<SyncRepository>()

    fun update() {
        if ("1.3.0".contains(versionWithTrashBin) && loginManager.isLoggedIn()) {
            disposable = syncRepo.syncFolders()
                .doFinally(DisposeAction)
                .subscribe(NoOpConsumer, ErrorLogConsumer)
        }
    }

    private object NoOpConsumer : Consumer<Unit> {
        /**
         * syncFolders emits Unit, so a successful result carries nothing to handle.
         */
        override fun accept(v: Unit?) {
        }
    }

    private object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable?) {
            log("FOLDERS", "Cannot sync folders")
        }
    }

    // Releases the sync subscription once it has finished
    private object DisposeAction : Action {
        override fun run() {
            disposable?.dispose()
        }
    }
}
