/*
 * Runs a one-time data refresh for builds whose version name contains "4.5.5". On the first run
 * with a stored user, it clears attachments and then re-downloads the root and shared folders. The
 * version is marked updated whether or not a user exists. SignNowApp.applyFlag is set to true
 * before the downloads start and back to false when they finish.
 */
package com.dratavo.signnownew.app

import common.logging.base.analytics.logger.AnalyticsLogger
import com.signnow.android.appliance.BuildConfig
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.prefs.AppPreferences
import com.dratavo.signnownew.utils.attachment.DataCleaner
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.get

object Update455 : KoinComponent {
    val TAG = Update455::class.simpleName
    /**
     * Holds the merged download subscription so that doFinally can dispose it.
     */
    private var disposable: Disposable? = null

    fun update() {
        if (BuildConfig.VERSION_NAME.contains("4.5.5")) {
            val userLocalStorage = get<UserLocalStorage>()
            val appPreferences = get<AppPreferences>()
            if (!appPreferences.isVersionUpdated("4.5.5")) {
                if (userLocalStorage.hasUser()) {
                    clearPrevData(userLocalStorage)
                }
            }
            // Also reached when there is no user, so a later sign-in never triggers the refresh.
            appPreferences.setVersionUpdated("4.5.5")
        }
    }

    /**
     * It is public and checks hasUser again, so a direct call without a user does nothing.
     */
    fun clearPrevData(userLocalStorage: UserLocalStorage) {
        if (userLocalStorage.hasUser()) {
            // downloadData is called from the callback passed to subscribeAndDispose rather than
            // straight away.
            get<DataCleaner>().clearAttachments().subscribeAndDispose {
                downloadData()
            }
        }
    }

    private fun downloadData() {
        val foldersStorage = get<FoldersStorage>()
        val syncRepository = get<SyncRepository>()
        val rootFolderId = foldersStorage.rootFolderId
        val sharedFolderId = foldersStorage.sharedFolderId
        val rootDownload = syncRepository.downloadFolder(rootFolderId, true)
        val sharedDownload = syncRepository.downloadFolder(sharedFolderId, true)
        SignNowApp.applyFlag(true)
        // merge subscribes to both folder downloads at once on the computation scheduler. An error
        // in either one ends the merged stream.
        disposable = Flowable.merge(listOf(rootDownload, sharedDownload))
                .subscribeOn(Schedulers.computation())
                .doFinally {
                    // This runs on completion, error or dispose, so the flag is always reset.
                    SignNowApp.applyFlag(false)
                    disposable?.dispose()
                }
                .subscribe({}, {
                    AnalyticsLogger.error(TAG, "update failed")
                })
    }
}
