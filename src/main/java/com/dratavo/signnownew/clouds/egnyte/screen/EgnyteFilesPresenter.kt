/*
 * Presenter for the Egnyte file browser that forwards folder, upload, download and logout actions
 * to EgnyteCloudManager and reports the results to the attached CloudView. Each loading action
 * shows a spinner first, and the shared callbacks hide it on success or failure. Every list a
 * reload returns is cached in allDocuments, so the name search filters locally without calling the
 * manager again. Because view is nullable, results that arrive after detach are dropped.
 */
package com.dratavo.signnownew.clouds.egnyte.screen

import android.content.Context
import com.dratavo.signnownew.clouds.CloudView
import com.dratavo.signnownew.clouds.egnyte.EgnyteCloudManager
import com.dratavo.signnownew.clouds.managers.egnyte.EgnyteItem
import com.dratavo.signnownew.utils.helpers.isEmptyTrimmed
import com.signnow.android.appliance.R
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

class EgnyteFilesPresenter : BasePresenter<CloudView<EgnyteItem>>() {

    private val egnyteCloudManager: EgnyteCloudManager by inject()

    /**
     * Holds the last list the manager returned and is the source for searchDocsByName.
     */
    private val allDocuments = ArrayList<EgnyteItem>()

    /**
     * A null message is shown as an empty string, and loading is hidden either way.
     */
    private val defaultErrorCallback: (String?) -> Unit = { message: String? ->
        view?.showMessage(message.orEmpty())
        view?.hideLoading()
    }

    private val defaultReloadCallback: (List<EgnyteItem>) -> Unit = { it: List<EgnyteItem> ->
        showList(it)
        view?.hideLoading()
    }

    private fun showList(items: List<EgnyteItem>) {
        allDocuments.apply {
            clear()
            addAll(items)
        }
        // Passes the view a fresh copy, so later changes to allDocuments do not change the list
        // the view holds.
        view?.fillList(ArrayList(items))
    }

    fun logoutEgnyte() {
        egnyteCloudManager.logout()
    }

    /**
     * With no path given, this opens the root "/".
     */
    fun openFolder(activity: EgnyteFilesActivity, path: String = "/") {
        view?.showLoading(R.string.loading_files)
        egnyteCloudManager
            .openFolder(path
                , activity
                , defaultReloadCallback
                , defaultErrorCallback)
    }

    fun goBack(activity: EgnyteFilesActivity) {
        egnyteCloudManager
            .goBack(
                openPreviousFolderCallback = { path: String? ->
                    openFolder(activity, path ?: "/")
                },
                closeCallback = {
                    view?.close()
                }
            )
    }

    fun createFolder(context: Context, folderName: String) {
        view?.showLoading(R.string.loading_files)
        egnyteCloudManager
            .createFolder(
                    folderName
                    , context
                    , defaultReloadCallback
                    , defaultErrorCallback)
    }

    fun uploadFile(context: Context, filePath: String, fileName: String) {
        view?.showLoading(R.string.loading_files)
        egnyteCloudManager
            .uploadFile(context
                    , filePath
                    , fileName
                    , defaultReloadCallback
                    , defaultErrorCallback)
    }

    fun downloadFile(context: Context, file: EgnyteItem) {
        view?.showLoading(R.string.loading_files)

        egnyteCloudManager
            .downloadFile(
                context,
                file,
                { path: String ->
                    view?.notifyFileDownloaded(path)
                    view?.hideLoading()
                }, defaultErrorCallback
            )
    }

    /**
     * Searches only the cached list. For example, "CON" matches "contract.pdf", because the match
     * ignores case and can fall anywhere in the title.
     */
    fun searchDocsByName(str: String) {
        val copyOfAllDocs: List<EgnyteItem> = createCopy(allDocuments)
        val list: List<EgnyteItem> = when {
            // When isEmptyTrimmed holds for the query, the full cached list is shown unfiltered.
            str.isEmptyTrimmed() -> allDocuments
            else -> filterList(copyOfAllDocs, str)
        }

        view?.fillList(list)
    }

    private fun createCopy(fromList: List<EgnyteItem>): List<EgnyteItem> {
        val toList = ArrayList<EgnyteItem>()
        toList.addAll(fromList)
        return toList
    }

    /**
     * Builds a new list and keeps the original order; an empty result shows an empty list.
     */
    private fun filterList(list: List<EgnyteItem>, searchByName: String): List<EgnyteItem> {
        val filteredDocs = ArrayList<EgnyteItem>()
        list.forEach { item ->
            if (item.title().contains(searchByName, true)) {
                filteredDocs.add(item)
            }

        }
        return filteredDocs
    }
}
