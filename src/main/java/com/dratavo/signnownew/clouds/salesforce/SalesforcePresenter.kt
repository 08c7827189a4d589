/*
 * Drives the Salesforce browser view. Each action shows a loading state and then calls
 * SalesforceCloudManager with callbacks, and the shared showList and showError lambdas end the
 * loading state and update the view. Login starts only when the attached view is a
 * SalesforceActivity.
 */
package com.dratavo.signnownew.clouds.salesforce

import com.dratavo.signnownew.cloud.salesforce.items.SalesforceFile
import com.dratavo.signnownew.cloud.salesforce.items.SalesforceItem
import com.dratavo.signnownew.clouds.CloudView
import com.salesforce.androidsdk.rest.RestClient
import com.salesforce.androidsdk.ui.SalesforceActivity
import com.signnow.android.appliance.R
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

/**
 * Browses Salesforce through [SalesforceCloudManager]; the last listing is kept so a search
 * filters it by name. The appliance build has no clouds module, so nothing opens this screen there.
 */
class SalesforcePresenter : BasePresenter<CloudView<SalesforceItem>>() {

    private val salesforceCloudManager: SalesforceCloudManager by inject()

    private val allItems = mutableListOf<SalesforceItem>()

    /**
     * Copies each listing into allItems before showing it, so search works on the folder shown
     * last; upload results come through here too.
     */
    private val showList: (List<SalesforceItem>) -> Unit = { items ->
        allItems.clear()
        allItems.addAll(items)
        view?.fillList(items)
        view?.dismissLoading()
    }

    private val showError: (String) -> Unit = { message ->
        view?.dismissLoading()
        view?.showMessage(message)
    }

    override fun onViewAttached() {
        super.onViewAttached()
        (view as? SalesforceActivity)?.let {
            view?.showLoading(R.string.loading_files)
            salesforceCloudManager.login(it, showList, showError)
        }
    }

    fun setClient(client: RestClient?) {
        salesforceCloudManager.delegateOnResume(client)
    }

    fun openFolder(folderId: String) {
        view?.showLoading(R.string.loading_files)
        salesforceCloudManager.openFolder(folderId, showList, showError)
    }

    fun openFile(file: SalesforceFile) {
        view?.showLoading(R.string.loading_files)
        // A successful download ends loading and hands the result to the view, and the cached
        // listing stays as it was.
        salesforceCloudManager.downloadFile(file, {
            view?.dismissLoading()
            view?.notifyFileDownloaded(it)
        }, showError)
    }

    fun uploadFile(filePath: String, fileName: String) {
        view?.showLoading(R.string.loading_files)
        salesforceCloudManager.uploadFile(filePath, fileName, showList, showError)
    }

    /** Files can be uploaded only inside an object's files folder. */
    fun canUpload() = salesforceCloudManager.isFilesShown()

    fun goBack() {
        // If the manager calls the first callback, the folder id it passes goes through
        // openFolder, which shows loading and recaches the listing; the second callback closes the
        // screen.
        salesforceCloudManager.goBack({ openFolder(it) }, { view?.close() })
    }

    fun search(query: String) {
        // The match is a case-insensitive substring test on names, so "REP" matches "report.pdf";
        // a blank query shows a copy of the whole cached listing.
        view?.fillList(if (query.isBlank()) allItems.toList() else allItems.filter { it.name.contains(query, true) })
    }

    fun logout() {
        salesforceCloudManager.logout()
    }
}
