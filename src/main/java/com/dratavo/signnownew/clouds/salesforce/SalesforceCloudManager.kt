/*
 * Presents a Salesforce org as a browsable cloud folder tree: fixed top-level folders stand for
 * sObject types, opening one queries its records, and opening a record lists its attachments. A
 * slash-separated path of ids, starting at the root id, tracks where the user is: openFolder
 * appends to it, goBack trims it, and reloadCurrentFolder reopens its last segment. Login only
 * obtains an authenticated RestClient through the requester. The client used for every request is
 * stored separately, by delegateOnResume. Upload and download work is subscribed on the RxJava io
 * scheduler and observed on the Android main thread.
 */
package com.dratavo.signnownew.clouds.salesforce

import android.app.Activity
import com.dratavo.signnownew.cloud.BaseCloudManager
import com.dratavo.signnownew.cloud.salesforce.items.SalesforceFile
import com.dratavo.signnownew.cloud.salesforce.items.SalesforceFolder
import com.dratavo.signnownew.cloud.salesforce.items.SalesforceItem
import com.dratavo.signnownew.cloud.salesforce.items.SalesforceCloudRequester
import com.dratavo.signnownew.utils.helpers.createFile
import com.dratavo.signnownew.utils.helpers.isEmptyTrimmed
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.androidsdk.rest.ClientManager
import com.salesforce.androidsdk.rest.RestClient
import com.salesforce.androidsdk.rest.RestRequest
import com.salesforce.androidsdk.rest.RestResponse
import com.salesforce.androidsdk.ui.SalesforceActivity
import io.reactivex.Observable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URI
import org.apache.http.client.methods.HttpGet
import org.apache.http.impl.client.DefaultHttpClient
import org.json.JSONObject

/**
 * Navigation state (client, currentLocation) is held per instance, while the login settings passed
 * here live in the companion.
 */
internal class SalesforceCloudManager(
        callbackUrl: String,
        clientId: String,
        accountType: String): BaseCloudManager() {

    /**
     * Most entries are var, so changing one affects every instance and the parsing done in Utils.
     */
    companion object {
        var attachmentType = "Attachment"
        /**
         * Id of the top level: openFolder answers it with sObjectTypes without any request, and
         * goBack closes when the path equals it.
         */
        private var rootFolderId = "root"
        var apiVersion = "v42.0"
        var nameField = "Name"
        var parentIdField = "ParentID"
        var bodyField = "Body"
        var contentTypeField = "ContentType"
        var idField = "Id"
        var recordsField = "records"
        var callbackUrl = ""
        var clientId = ""
        var accountType = ""
        val clientTypes = arrayOf("api", "web")
        /**
         * Each fixed folder's id is matched by isOneOfDEfaultFolder to decide between a record
         * query and an attachment fetch.
         */
        val sObjectTypes = arrayListOf<SalesforceFolder>(
                SalesforceFolder("1",
                        "1",
                        "Account"),
                SalesforceFolder("2",
                        "2",
                        "Case"),
                SalesforceFolder("3",
                        "3",
                        "Contact"),
                SalesforceFolder("4",
                        "4",
                        "Contract"),
                SalesforceFolder("5",
                        "5",
                        "Opportunity"))
    }

    /**
     * Each new instance overwrites the companion values written by any earlier instance.
     */
    init {
        Companion.callbackUrl = callbackUrl
        Companion.clientId = clientId
        Companion.accountType = accountType
    }

    /**
     * Built on first use, normally the first login.
     */
    private val requester: SalesforceCloudRequester by lazy { SalesforceCloudRequester() }
    /**
     * Stays null until delegateOnResume assigns it, and isLoggedIn reports only this field.
     */
    private var client: RestClient? = null
    /**
     * For example, "root/1/abc" after opening folder "1" and then record "abc".
     */
    private var currentLocation: String? = rootFolderId

    fun isLoggedIn() = client != null


    override fun logout() {
        super.logout()
        SalesforceSDKManager.getInstance().logout(null, false)
    }

    private fun isOneOfDEfaultFolder(folderId: String) = sObjectTypes.any { it.id == folderId }

    /**
     * Appends only when the id does not already occur anywhere in the path text, so reopening the
     * current folder leaves the path unchanged. For example, "root/1" plus "1" stays "root/1",
     * while plus "abc" it becomes "root/1/abc".
     */
    private fun setUpCurrentLocation(folderId: String) {
        currentLocation?.let {
            if (!it.contains(folderId)) {
                currentLocation += "/$folderId"
            }
        }
    }

    // Three path segments (root, object type, record) mean a record's attachments are shown
    fun isFilesShown(): Boolean {
        var splitResult = currentLocation?.split("/")
        return splitResult != null && splitResult.size == 3
    }

    /**
     * The authenticated client passed to the callback is not stored here. On success the caller
     * receives the fixed sObject folders without any network listing.
     */
    fun login(
            activity: SalesforceActivity,
            successCallback: ((items: List<SalesforceItem>) -> Unit)?,
            errorCallback: ((errorMessage: String) -> Unit)?) {
        requester
                .prepareClientManager(activity)
                .getRestClient(activity, object : ClientManager.RestClientCallback {
                    override fun authenticatedRestClient(client: RestClient?) {
                        // A null client is reported to the caller and then followed by an SDK
                        // logout with the activity.
                        if (client == null) {
                            errorCallback?.invoke("Client is null")
                            logoutWithReopenLogin(activity)
                        } else {
                            successCallback?.invoke(sObjectTypes)
                        }
                    }
                })
    }

    /**
     * This is the only assignment of client. Opening, uploading or downloading before it is called
     * passes a null client to the requester.
     */
    fun delegateOnResume(client: RestClient?) {
        this.client = client
    }

    fun openFolder(
            folderId: String,
            successCallback: ((items: List<SalesforceItem>) -> Unit)?,
            errorCallback: ((errorMessage: String) -> Unit)?) {
        // The root is served locally and does not change currentLocation.
        if (folderId == rootFolderId) {
            successCallback?.invoke(sObjectTypes)
        } else {
            // The path is extended before the request starts, so it moves even if the request then
            // fails.
            setUpCurrentLocation(folderId)
            // Any id outside the five fixed folders is treated as a record whose attachments are
            // fetched.
            when {
                isOneOfDEfaultFolder(folderId) ->
                    requester.sendRequest(
                            requester.getQueryForDefaultFolder(folderId),
                            successCallback,
                            errorCallback,
                            client)
                else -> {
                    requester.fetchAttachments(folderId,
                            successCallback,
                            errorCallback,
                            client)
                }
            }
        }
    }

    /**
     * When the path is null, blank or exactly the root id, this closes. Otherwise it replaces the
     * path with parentPath and hands that path's last segment to the caller to reopen. Reopening
     * that segment does not extend the path again, because the id is already present.
     */
    fun goBack(
            openPreviousFolderCallback: ((previousFolderId: String) -> Unit)?,
            closeCallback: (() -> Unit)?) {
        currentLocation?.let {
            when {
                it.isEmptyTrimmed() || it == rootFolderId -> closeCallback?.invoke()
                else -> {
                    currentLocation = parentPath(it)
                    openPreviousFolderCallback?.invoke(
                            currentLocation!!.substringAfterLast("/"))
                }
            }
        } ?: run {
            closeCallback?.invoke()
        }
    }

    private fun logoutWithReopenLogin(activity: Activity) {
        SalesforceSDKManager.getInstance().logout(activity)
    }

    /**
     * The emitted value from rewriteFileObservable is turned into a File on the io thread and sent
     * with currentLocation. On success the current folder is reloaded so the new attachment
     * appears.
     */
    fun uploadFile(
            filePath: String,
            displayedFileName: String,
            successCallback: ((items: List<SalesforceItem>) -> Unit)?,
            errorCallback: ((errorMessage: String) -> Unit)?) {
        rewriteFileObservable(filePath, displayedFileName)
                .map {
                    val file = it.createFile()
                    requester.sendFileToSF(
                            file,
                            displayedFileName,
                            client,
                            currentLocation,
                            object : RestClient.AsyncRequestCallback {
                                // Request failures arrive here rather than in the subscriber's
                                // error handler.
                                override fun onError(e: Exception) {
                                    errorCallback?.invoke(e.toString())
                                }

                                override fun onSuccess(
                                        request: RestRequest?,
                                        response: RestResponse?) {
                                    reloadCurrentFolder(successCallback, errorCallback)
                                }
                            }
                    )
                }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        {},
                        {
                            it.printStackTrace()
                            errorCallback?.invoke(it.localizedMessage)
                        }
                )


    }

    /**
     * The attachment's body path is streamed into a destination file named after it, and the
     * file's absolute path is emitted to successCallback.
     */
    fun downloadFile(
            fileToDownload: SalesforceFile,
            successCallback: ((path: String) -> Unit)?,
            failCallback: ((message: String) -> Unit)?) {
        Observable.just(fileToDownload)
                .flatMap {
                    val file = createDestinationFile(fileToDownload.name)
                    try {
                        Utils.downloadToFile(fileToDownload.body, file, client)
                    } catch (e: Exception) {
                        failCallback?.invoke(e.localizedMessage)
                        return@flatMap Observable.empty<String>()
                    }
                    Observable.just(file.absolutePath)
                }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ successCallback?.invoke(it) }, {
                    it.printStackTrace()
                    failCallback?.invoke(it.localizedMessage)
                })
    }

    /**
     * At "root" this returns the fixed folders. Deeper, openFolder keeps the path as is because
     * the last id is already in it.
     */
    fun reloadCurrentFolder(
            successCallback: ((items: List<SalesforceItem>) -> Unit)?,
            errorCallback: ((errorMessage: String) -> Unit)?) {
        currentLocation?.substringAfterLast("/")?.let {
            openFolder(it, successCallback, errorCallback)
        }
    }

    /**
     * Static helpers for turning query JSON into items and for downloading a body URL.
     */
    class Utils {
        companion object {
            /**
             * The record Id fills both id arguments. org.json's getString throws a JSONException
             * if any of these fields is missing.
             */
            fun parseFile(c: JSONObject): SalesforceFile {
                return SalesforceFile(
                        c.getString(idField),
                        c.getString(idField),
                        c.getString(nameField),
                        SalesforceItem.fileType,
                        c.getString(contentTypeField),
                        c.getString(bodyField)
                )
            }

            /**
             * Records are parsed as folders so that opening one fetches its attachments.
             */
            fun parseSObjectType(c: JSONObject): SalesforceFolder {
                return SalesforceFolder(
                        c.getString(idField),
                        c.getString(idField),
                        c.getString(nameField)
                )
            }

            /**
             * Resolves the relative path through the client's info and sends a GET with the bearer
             * token, then writes the response body into file.
             */
            fun downloadToFile(path: String, file: File, client: RestClient?) {
                val clientInfo = client?.clientInfo
                val url = client?.let {
                    clientInfo?.resolveUrl(path)
                }
                var urlString = url.toString()
                val httpClient = DefaultHttpClient()
                val request = HttpGet().apply {
                    uri = URI(urlString)
                    setHeader("Authorization",
                            "bearer " + client?.authToken)
                }
                try {
                    val response = httpClient.execute(request)
                    val sl = response.statusLine
                    // Closing the content stream releases the connection before the IOException
                    // carries the reason phrase to the caller.
                    if (sl.statusCode != 200) {
                        response.entity.content.close()
                        throw IOException(sl.reasonPhrase)
                    }
                    // Any existing content of the file is overwritten, and the stream is closed in
                    // finally even if the copy throws.
                    val stream = FileOutputStream(file)
                    try {
                        with(response.entity) {
                            writeTo(stream)
                            // Releases the entity's resources once the body has been copied.
                            consumeContent()
                        }
                        stream.flush()
                    } finally {
                        stream.close()
                    }
                } finally {
                    // Runs on both success and failure, shutting down the client created for this
                    // single call.
                    httpClient.connectionManager.shutdown()
                }
            }
        }
    }
}
