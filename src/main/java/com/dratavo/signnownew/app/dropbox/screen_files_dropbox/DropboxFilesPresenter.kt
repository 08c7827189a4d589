/*
 * Drives a Dropbox folder browser screen: it lists a folder, filters that listing by name,
 * downloads a file, uploads a file and creates a folder. Each network action is an Rx chain that
 * calls Dropbox on the io scheduler and updates the view on the main thread. The chain shows a
 * progress indicator on subscribe and hides it when the chain finishes, on success or on error.
 * Listing refreshes a cached entry list, and name search filters that cache without calling
 * Dropbox, so search covers only the folder loaded last. Upload and folder creation both call
 * loadData afterwards to refresh the list.
 */
package com.dratavo.signnownew.app.dropbox.screen_files_dropbox

import common.logging.base.analytics.logger.AnalyticsLogger
import com.dropbox.core.v2.DbxClientV2
import com.dropbox.core.v2.files.FileMetadata
import com.dropbox.core.v2.files.Metadata
import com.dratavo.signnownew.dropbox.DropboxClientHolder
import com.dratavo.signnownew.dropbox.DropboxManager
import com.dratavo.signnownew.utils.helpers.isEmptyTrimmed
import com.signnow.android.appliance.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter
import java.io.File
import java.text.DateFormat

class DropboxFilesPresenter : BasePresenter<FilesView<Metadata>>() {

    private val dropBoxManager: DropboxManager by inject()
    /**
     * Entries of the folder listed last. loadData replaces them and searchDocsByName reads them.
     */
    private val allDocuemnts: MutableList<Metadata> = mutableListOf()

    fun initClient() {
        dropBoxManager.initAndLoadData(needInvokeLoginCallback = false)
    }

    fun logoutDropbox() {
        dropBoxManager.logout()
    }

    fun downloadFile(fileMetadata: FileMetadata) {
        just {
            Observable.just(fileMetadata)
                .flatMap {
                    // Runs on the io thread because of subscribeOn below. It emits the local file,
                    // whose path is passed to the view on success.
                    dropBoxManager.dowonoadFile(fileMetadata)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    it.printStackTrace()
                }
                .doOnSubscribe {
                    view?.showProgress(R.string.please_wait)
                }
                .doFinally {
                    view?.hideProgress()
                }
                .subscribe({
                    // The view gets the absolute path of the downloaded copy on the device.
                    view?.notifyFileDownloaded(it.absolutePath)
                }) { error ->
                    error.printStackTrace()
                    view?.showMessage("An error has occurred")
                }
        }
    }

    fun searchDocsByName(query: String?) {
        val list = mutableListOf<Metadata>()
        // The filter runs over this copy of the cache, not over the cache itself.
        list.addAll(allDocuemnts)

        // A query that isEmptyTrimmed shows the whole cache. The !! below relies on a null query
        // taking this branch.
        if (query.isEmptyTrimmed()) {
            view?.showItems(allDocuemnts)
        } else {
            // The match ignores case and may fall anywhere in the name, so "rep" matches "Monthly
            // Report.pdf".
            val result = list.asSequence()
                .filter { it.name.contains(query!!, ignoreCase = true) }
                .toList()

            view?.showItems(result)
        }

    }


    fun uploadFile(filePath: String, remotePath: String, documentName: String, client: DbxClientV2) {
        val disposable = Observable.just(filePath)
            .flatMap {
                // The upload call is made inside flatMap, so it runs on the io thread rather than
                // on the caller's thread.
                Observable.just(
                    dropBoxManager.uploadFile(
                        File(filePath),
                        remotePath,
                        documentName,
                        client
                    )
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view?.showProgress(R.string.please_wait) }
            .doFinally { view?.hideProgress() }
            .subscribe({ result ->
                // Show a file name, size and modified date time after upload.
                val msg = result.name +
                        " size " + result.size + " modified " +
                        // Convert UTC time to local time before display it on UI.
                        DateFormat.getDateTimeInstance().format(result.clientModified)
                view?.showMessage(msg)

                // Refreshes the folder that was uploaded to before the view closes.
                loadData(remotePath)
                view?.close()
            }) { error ->
                error.printStackTrace()
                view?.showMessage("An error has occurred")
            }

        // Registers the chain so the presenter can dispose of it.
        compositeDisposable?.add(disposable)

    }

    fun loadData(path: String) {
        // The holder's client is read when loadData is called, but listFolder only runs later on
        // the io thread.
        val disposable = Observable.just(DropboxClientHolder.client)
            .flatMap { client ->
                Observable.just(client.files().listFolder(path))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                view?.showProgress(R.string.please_wait)
            }
            .doFinally {
                view?.hideProgress()
            }
            .subscribe({ result ->
                allDocuemnts.clear()
                // Clearing first keeps the cache equal to the list just shown, so later searches
                // match what is on screen.
                allDocuemnts.addAll(result.entries)
                view?.showItems(result.entries)
            }) { exception ->
                AnalyticsLogger.logError("DropboxFilesPresenter", "Failed to list folder.", exception)
                view?.showMessage("An error has occurred")
            }

        compositeDisposable?.add(disposable)
    }


    fun createFolderInDropbox(folderName: String, folderToReload: String?) {
        val disposable = Observable.just(DropboxClientHolder.client)
            .flatMap { client ->
                Observable.just(client.files().createFolderV2("$folderToReload/$folderName"))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view?.showProgress(R.string.please_wait) }
            .doFinally { view?.hideProgress() }
            .subscribe({
                // Relists the parent folder so the new folder shows up. This needs folderToReload
                // to be non-null.
                loadData(folderToReload!!)
            }) {
                it.printStackTrace()
                view?.showMessage("An error has occurred")
            }

        compositeDisposable?.add(disposable)
    }
}
