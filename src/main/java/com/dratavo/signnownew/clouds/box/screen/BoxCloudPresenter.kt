/*
 * Presenter for the Box file list: each action shows a loading state and calls BoxCloudManager,
 * whose results come back through the shared showList and showError callbacks that end the loading
 * state; view calls are skipped while no view is attached.
 */
package com.dratavo.signnownew.clouds.box.screen

import android.content.Context
import com.box.androidsdk.content.models.BoxFile
import com.box.androidsdk.content.models.BoxFolder
import com.box.androidsdk.content.models.BoxItem
import com.dratavo.signnownew.clouds.managers.box.BoxCloudManager
import com.signnow.android.appliance.R
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

/**
 * Browses Box through [BoxCloudManager]; the last listing is kept so a search filters it by name
 * and a new folder or upload whose name is taken asks the user first. The appliance build has no
 * clouds module, so nothing opens this screen there.
 */
class BoxCloudPresenter : BasePresenter<BoxView<BoxItem>>() {

    private val boxCloudManager: BoxCloudManager by inject()

    /**
     * Replaced on each successful listing and read by the name checks and search.
     */
    private val allItems = mutableListOf<BoxItem>()

    private val showList: (List<BoxItem>) -> Unit = { items ->
        allItems.clear()
        allItems.addAll(items)
        view?.fillList(items)
        view?.dismissLoading()
    }

    private val showError: (String) -> Unit = { message ->
        view?.dismissLoading()
        view?.showMessage(message)
    }

    /**
     * Entry point: after a successful login the list is fetched without a folder id, and a failed
     * login closes the screen.
     */
    fun loadFolder(context: Context) {
        view?.showLoading(R.string.loading_files)
        boxCloudManager.login(context, {
            boxCloudManager.fetchList(successCallback = showList, errorCallback = showError)
        }, {
            view?.dismissLoading()
            view?.close()
        })
    }

    fun openFolder(folderId: String) {
        view?.showLoading(R.string.loading_files)
        boxCloudManager.fetchList(folderId, showList, showError)
    }

    fun openFile(file: BoxFile) {
        view?.showLoading(R.string.loading_files)
        boxCloudManager.downloadFile(file, {
            view?.dismissLoading()
            view?.notifyFileDownloaded(it)
        }, showError)
    }

    fun createFolder(folderName: String) {
        // The check is exact and case-sensitive against the last listing only, and a file with the
        // same name does not block a folder.
        if (allItems.any { it is BoxFolder && it.name == folderName }) {
            view?.showDialogFolderAlreadyExist(folderName)
            return
        }
        view?.showLoading(R.string.loading_files)
        boxCloudManager.createFolder(folderName, showList, showError)
    }

    fun uploadFile(filePath: String, fileName: String) {
        if (allItems.any { it is BoxFile && it.name == fileName }) {
            view?.showDialogFileAlreadyExist(filePath, fileName)
            return
        }
        view?.showLoading(R.string.loading_files)
        boxCloudManager.uploadFile(filePath, fileName, showList, showError)
    }

    fun goBack() {
        // The parent's id is opened like any other folder; with no parent the screen closes.
        boxCloudManager.goBack({ openFolder(it) }, { view?.close() })
    }

    fun search(query: String) {
        // Search filters only what is shown, case-insensitively, e.g. "tax" matches "Taxes.pdf"; a
        // blank query restores the full listing, and allItems is never changed here.
        view?.fillList(if (query.isBlank()) allItems.toList() else allItems.filter { it.name.contains(query, true) })
    }

    fun logout() {
        boxCloudManager.logout()
    }
}
