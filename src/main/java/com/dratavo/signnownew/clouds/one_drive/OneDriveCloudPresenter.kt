/*
 * Presenter for a OneDrive file browser. Each public action first shows a progress message on the
 * view, then hands the work to the injected OneDriveCloudManager along with success and error
 * callbacks. The default success callback replaces the cached allDocuemnts listing, pushes it to
 * the view and hides progress. The shared error callback reports the message and also hides
 * progress. Search and the duplicate-name check before upload read only that cache, so they rely
 * on a listing having been delivered through the default callback first.
 */
package com.dratavo.signnownew.clouds.one_drive

import androidx.appcompat.app.AppCompatActivity
import com.microsoft.graph.extensions.DriveItem
import com.dratavo.signnownew.clouds.managers.one_drive.OneDriveCloudManager
import com.dratavo.signnownew.utils.helpers.addPDFtypeToFilenameIfNeed
import com.dratavo.signnownew.utils.helpers.isEmptyTrimmed
import com.signnow.android.appliance.R
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

class OneDriveCloudPresenter : BasePresenter<OneDriveView<DriveItem>>() {

    private val oneDriveCloudManager: OneDriveCloudManager by inject()

    /**
     * Holds the last listing passed to showList. Searches filter it, and uploads check it for name
     * clashes.
     */
    private val allDocuemnts = mutableListOf<DriveItem>()

    /**
     * Callers may pass their own callbacks, which bypass showList, so the cache and the progress
     * indicator are then left to those callbacks.
     */
    fun loginOrFetchList(
            currentFolder: String,
            activity: AppCompatActivity,
            successCallback: (list: List<DriveItem>) -> Unit = defaultReloadCallback,
            errorCallback: (errorMessage: String?) -> Unit = defaultErrorCallback
    ) {
        view?.showProgress(R.string.loading_files)
        oneDriveCloudManager.loginOrFetchList(currentFolder, activity, successCallback, errorCallback)
    }

    fun downloadFile(file: DriveItem) {
        view?.showProgress(R.string.please_wait)
        // The success lambda receives the downloaded file's path and forwards it to the view
        // before hiding progress.
        oneDriveCloudManager.downloadItem(
                file,
                {
                    view?.notifyFileDownloaded(it)
                    view?.hideProgress()
                },
                defaultErrorCallback
        )
    }

    fun uploadFile(
            uploadFilePath: String,
            uploadFileName: String?,
            successCallback: (list: List<DriveItem>) -> Unit = defaultReloadCallback,
            errorCallback: (errorMessage: String?) -> Unit = defaultErrorCallback
    ) {
        // Tests both the name with ".pdf" appended and the bare name, so "contract" clashes with
        // an existing "contract.pdf" or "contract". On a clash nothing is uploaded, and the view
        // gets the path and a PDF-typed name to decide what to do.
        if (isItemAlreadyExists("${uploadFileName}.pdf") || isItemAlreadyExists(uploadFileName)) {
            view?.showFileAlreadyExists(uploadFilePath, uploadFileName?.addPDFtypeToFilenameIfNeed() ?: "")
        } else {
            view?.showProgress(R.string.uploading)
            oneDriveCloudManager.uploadFile(uploadFilePath, uploadFileName, successCallback, errorCallback)
        }

    }

    /**
     * moveBack is only forwarded to the manager; goBack passes true, other callers default to
     * false.
     */
    fun openFolder(folderId: String, moveBack: Boolean = false) {
        view?.showProgress(R.string.loading_files)
        oneDriveCloudManager.openFolder(folderId, defaultReloadCallback, defaultErrorCallback, moveBack)
    }

    fun createFolderInOneDrive(
            folderName: String,
            successCallback: (list: List<DriveItem>) -> Unit = defaultReloadCallback,
            errorCallback: (errorMessage: String?) -> Unit = defaultErrorCallback
    ) {
        view?.showProgress(R.string.creating_folder)
        oneDriveCloudManager.createFolder(folderName, successCallback, errorCallback)
    }

    /**
     * A blank query restores the whole cached list. Otherwise a copy is filtered
     * case-insensitively, so "inv" matches "Invoice.pdf". The cache itself is never narrowed by a
     * search, so clearing the query brings every item back.
     */
    fun searchDocsByName(query: String) {
        val list = createCopy(allDocuemnts)
        when {
            query.isEmptyTrimmed() -> view?.showItems(allDocuemnts as ArrayList<DriveItem>)
            else -> view?.showItems(filterList(list, query))
        }
    }

    private fun createCopy(fromList: MutableList<DriveItem>): MutableList<DriveItem> {
        val list = mutableListOf<DriveItem>()
        list.addAll(fromList)
        return list
    }

    private fun filterList(list: MutableList<DriveItem>, query: String) =
            list.filter { it.name.contains(query, true) }

    /**
     * Exact, case-sensitive name comparison, unlike the case-insensitive search filter.
     */
    private fun isItemAlreadyExists(itemName: String?): Boolean = allDocuemnts.find {
        it.name == itemName
    } != null

    /**
     * That particular message additionally triggers the view's sign-in error. The message is shown
     * and progress hidden in every case.
     */
    private val defaultErrorCallback: (errorMessage: String?) -> Unit = { errorMessage ->
        if (errorMessage == "Unable to login with MSA") {
            view?.showMsaLoginError()
        }
        view?.showMessage(errorMessage!!)
        view?.hideProgress()
    }

    private val defaultReloadCallback: (list: List<DriveItem>) -> Unit = {
        showList(it)
        view?.hideProgress()
    }

    private fun showList(files: List<DriveItem>) {
        allDocuemnts.clear()
        allDocuemnts.addAll(files)
        view?.showItems(ArrayList(files))
    }

    /**
     * The manager chooses which lambda runs. The first reopens the given folder id with moveBack
     * set; the second closes the screen.
     */
    fun goBack() {
        oneDriveCloudManager.navigateBack(
                {
                    openFolder(it, true)
                },
                {
                    view?.close()
                }
        )
    }

    /**
     * Only the manager is told; the cached listing and the view are left as they are.
     */
    fun logout() {
        oneDriveCloudManager.logout()
    }
}
