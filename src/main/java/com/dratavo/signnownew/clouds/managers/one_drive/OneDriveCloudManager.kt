/*
 * Wraps the Microsoft Graph SDK for OneDrive browsing. Every listing goes through fetchList, which
 * reads the folder in currentFolderId page by page and hands over the whole list; loginOrFetchList
 * sets that folder, openFolder and navigateBack move it with the previousFolderIds stack, and
 * upload and folder creation list the current folder again on success. The auth adapter and Graph
 * client are built lazily on first use.
 */
package com.dratavo.signnownew.clouds.managers.one_drive

import android.app.Activity
import android.app.Application
import com.dratavo.signnownew.cloud.BaseCloudManager
import com.dratavo.signnownew.utils.helpers.addPDFtypeToFilenameIfNeed
import com.microsoft.graph.authentication.MSAAuthAndroidAdapter
import com.microsoft.graph.concurrency.ICallback
import com.microsoft.graph.core.ClientException
import com.microsoft.graph.core.DefaultClientConfig
import com.microsoft.graph.extensions.DriveItem
import com.microsoft.graph.extensions.GraphServiceClient
import com.microsoft.graph.extensions.IDriveItemCollectionPage
import com.microsoft.graph.extensions.IDriveItemCollectionRequestBuilder
import java.io.File
import java.io.InputStream
import java.util.Stack

/**
 * OneDrive through the MS Graph client: sign-in with a Microsoft account, then one folder at a
 * time (an empty id is the drive's root), with the folders opened before it kept for going back.
 */
class OneDriveCloudManager(private val clientId: String) : BaseCloudManager() {

    /**
     * Not synchronized: built on first access from the application context of the context
     * property, with this manager's client id and a fixed scope list.
     */
    private val authAdapter: MSAAuthAndroidAdapter by lazy(LazyThreadSafetyMode.NONE) {
        object : MSAAuthAndroidAdapter(context.applicationContext as Application) {
            override fun getClientId(): String = this@OneDriveCloudManager.clientId

            override fun getScopes(): Array<String> = arrayOf("https://graph.microsoft.com/Files.ReadWrite", "offline_access", "openid")
        }
    }

    /**
     * Built on first access; building it also builds authAdapter, which supplies the requests'
     * authentication.
     */
    private val graphClient: GraphServiceClient by lazy(LazyThreadSafetyMode.NONE) {
        GraphServiceClient.Builder()
            .fromConfig(DefaultClientConfig.createWithAuthenticationProvider(authAdapter))
            .buildClient()
    }

    /**
     * Read by every request builder and reset to the root on logout.
     */
    private var currentFolderId = ""
    /**
     * Holds the ids left by forward moves; the top is the folder to return to.
     */
    private val previousFolderIds = Stack<String>()

    /** Signs in first when needed, then lists [currentFolder]. */
    fun loginOrFetchList(
        currentFolder: String,
        activity: Activity,
        successCallback: (list: List<DriveItem>) -> Unit,
        errorCallback: (errorMessage: String?) -> Unit
    ) {
        // Set before the login check so the listing after a successful sign-in is of this folder;
        // the back history is not touched.
        currentFolderId = currentFolder
        if (authAdapter.isLoggedIn) {
            fetchList(successCallback, errorCallback)
        } else {
            authAdapter.login(activity, object : ICallback<Void> {
                override fun success(result: Void?) = fetchList(successCallback, errorCallback)

                override fun failure(ex: ClientException) = errorCallback(ex.message)
            })
        }
    }

    /**
     * Opens [folderId]; a forward step remembers the folder left, a step back ([moveBack]) does
     * not.
     */
    fun openFolder(
        folderId: String,
        successCallback: (list: List<DriveItem>) -> Unit,
        errorCallback: (errorMessage: String?) -> Unit,
        moveBack: Boolean = false
    ) {
        // E.g. from the root, open A then B: the stack holds "" then "A"; navigateBack pops "A",
        // and reopening it with moveBack true avoids pushing "B".
        if (!moveBack) {
            previousFolderIds.push(currentFolderId)
        }
        currentFolderId = folderId
        fetchList(successCallback, errorCallback)
    }

    /** Gives the folder to go back to, or calls [noParentCallback] at the first folder. */
    fun navigateBack(parentFolderCallback: (folderId: String) -> Unit, noParentCallback: () -> Unit) {
        // Popping removes the entry, so each back step uses up one level; navigateBack itself does
        // not change currentFolderId.
        if (previousFolderIds.isEmpty()) {
            noParentCallback()
        } else {
            parentFolderCallback(previousFolderIds.pop())
        }
    }

    /** Saves the file into the clouds folder and gives its path. */
    fun downloadItem(
        item: DriveItem,
        successCallback: (filePath: String) -> Unit,
        errorCallback: (errorMessage: String?) -> Unit
    ) {
        // The content is requested by item id from the signed-in user's drive, and the stream is
        // written under the item's name into cloudsDirectoryFolder.
        graphClient.me.drive.getItems(item.id).content.buildRequest().get(object : ICallback<InputStream> {
            override fun success(result: InputStream) {
                importDocumentUtils.downloadToFileFromInputStream(
                    result,
                    item.name,
                    cloudsDirectoryFolder,
                    successCallback,
                    errorCallback
                )
            }

            override fun failure(ex: ClientException) = errorCallback(ex.message)
        })
    }

    /**
     * Uploads the file into the current folder under [uploadFileName] (the file's own name when
     * null) as a PDF name, then lists the folder again.
     */
    fun uploadFile(
        uploadFilePath: String,
        uploadFileName: String?,
        successCallback: (list: List<DriveItem>) -> Unit,
        errorCallback: (errorMessage: String?) -> Unit
    ) {
        val file = File(uploadFilePath)
        // A missing path or a directory fails here, before any request is made.
        if (!file.isFile) {
            errorCallback("file not exist or is folder")
            return
        }
        // The caller's name wins over the file's own; either one is then passed through
        // addPDFtypeToFilenameIfNeed.
        val name = (uploadFileName ?: file.name).addPDFtypeToFilenameIfNeed()
        // The whole file is read into memory and sent as one PUT to a path under the current
        // folder.
        currentFolderRequest().getItemWithPath(name).content.buildRequest()
            .put(file.readBytes(), object : ICallback<DriveItem> {
                override fun success(result: DriveItem) = fetchList(successCallback, errorCallback)

                override fun failure(ex: ClientException) = errorCallback(ex.message)
            })
    }

    /** Creates [folderName] in the current folder, then lists the folder again. */
    fun createFolder(
        folderName: String,
        successCallback: (list: List<DriveItem>) -> Unit,
        errorCallback: (errorMessage: String?) -> Unit
    ) {
        val folder = DriveItem().apply {
            name = folderName
            // Setting folder to an empty object marks the new item as a folder rather than a file.
            this.folder = Any()
        }
        currentFolderRequest().children.buildRequest().post(folder, object : ICallback<DriveItem> {
            override fun success(result: DriveItem) = fetchList(successCallback, errorCallback)

            override fun failure(ex: ClientException) = errorCallback(ex.message)
        })
    }

    /** Signs out; the folders' history and the downloaded copies go too. */
    override fun logout() {
        // Both callbacks ignore the outcome, and local state is cleared right away rather than
        // after sign-out finishes.
        authAdapter.logout(object : ICallback<Void> {
            override fun success(result: Void?) {}

            override fun failure(ex: ClientException) {}
        })
        currentFolderId = ""
        previousFolderIds.clear()
        super.logout()
    }

    private fun currentFolderRequest() = if (currentFolderId.isEmpty()) {
        graphClient.me.drive.root
    } else {
        graphClient.me.drive.getItems(currentFolderId)
    }

    private fun fetchList(
        successCallback: (list: List<DriveItem>) -> Unit,
        errorCallback: (errorMessage: String?) -> Unit
    ) {
        // Each listing starts from a fresh empty list, so earlier results never mix in.
        fetchPage(currentFolderRequest().children, mutableListOf(), successCallback, errorCallback)
    }

    private fun fetchPage(
        page: IDriveItemCollectionRequestBuilder,
        items: MutableList<DriveItem>,
        successCallback: (list: List<DriveItem>) -> Unit,
        errorCallback: (errorMessage: String?) -> Unit
    ) {
        // Pages are appended in order and each next page is followed until none remains, e.g.
        // pages of 200 and 50 items give one callback with 250; a failure on any page reports only
        // the error and drops the items gathered so far.
        page.buildRequest().get(object : ICallback<IDriveItemCollectionPage> {
            override fun success(result: IDriveItemCollectionPage) {
                items.addAll(result.currentPage)
                val next = result.nextPage
                if (next == null) successCallback(items) else fetchPage(next, items, successCallback, errorCallback)
            }

            override fun failure(ex: ClientException) = errorCallback(ex.message)
        })
    }
}
