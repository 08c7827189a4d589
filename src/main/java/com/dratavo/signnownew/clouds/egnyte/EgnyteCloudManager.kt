/*
 * Lists Egnyte folders and moves files between them and local files, on top of BaseCloudManager.
 * Sign-in results are stored in and read from preferences through EgnyteAuthResponseHelper. Each
 * request builds a new APIClient from the stored result. currentItem acts as the folder cursor:
 * openFolder sets it only after a listing succeeds, and both the upload target path and goBack
 * read it. SDK Callback objects pass request outcomes on to optional Kotlin lambdas, and the
 * upload first resolves a local path in an Rx chain.
 */
package com.dratavo.signnownew.clouds.egnyte

import android.content.Context
import android.content.Intent
import com.egnyte.androidsdk.apiclient.egnyte.Callback
import com.egnyte.androidsdk.apiclient.egnyte.client.APIClient
import com.egnyte.androidsdk.auth.egnyte.AuthFailedException
import com.egnyte.androidsdk.auth.egnyte.EgnyteAuthResult
import com.egnyte.androidsdk.auth.egnyte.EgnyteAuthResponseHelper
import com.egnyte.androidsdk.entities.FolderListing
import com.egnyte.androidsdk.entities.UploadResult
import com.dratavo.signnownew.cloud.BaseCloudManager
import com.dratavo.signnownew.network.request.document.DocumentRequests
import com.dratavo.signnownew.clouds.managers.egnyte.EgnyteItem
import com.dratavo.signnownew.utils.helpers.createFile
import com.dratavo.signnownew.utils.helpers.isEmptyTrimmed
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.File
import java.io.IOException

class EgnyteCloudManager(private val egnyteKey: String, private val egnyteSecret: String) : BaseCloudManager() {

    companion object {
        var sTimeoutSeconds = 42
            private set
        /**
         * Passed as the attempt count to every APIClient that getClient builds.
         */
        private var sMaxAttempts = 2

        /** Request code of the Egnyte sign-in started by EgnyteLoginActivity. */
        const val REQUEST_CODE = 747
    }

    /**
     * Path of the folder being shown. Null means no listing has succeeded yet, and getCurrentPath
     * then treats it as root "/".
     */
    private var currentItem: String? = null

    /**
     * Example: current path "/Shared/Docs/" and name "contract" give "/Shared/Docs/contract.pdf".
     */
    private fun buildCloudDestinationFolderPath(displayedFileName: String): String {
        return "${getCurrentPath().removeSuffix("/")}/$displayedFileName.pdf"
    }

    /**
     * A path that passes isEmptyTrimmed, or is exactly "/", counts as root, and goBack then closes
     * instead of going up.
     */
    private fun isRootFolder(folderPath: String?): Boolean = isEmptyTrimmed(folderPath) || folderPath == "/"

    private fun getCurrentPath(): String {
        return currentItem ?: "/"
    }

    fun setCurrentItem(path: String?) {
        currentItem = path
    }

    override fun logout() {
        super.logout()
        EgnyteAuthResponseHelper.logout(context)
    }

    fun getEgnyteKey(): String = egnyteKey

    fun getEgnyteSecret(): String = egnyteSecret

    /**
     * True only when a saved auth result can be loaded from preferences.
     */
    fun isLoggedIn(): Boolean = EgnyteAuthResponseHelper.loadFromPrefs(context) != null

    fun getAuthResult(context: Context): EgnyteAuthResult? = EgnyteAuthResponseHelper.loadFromPrefs(context)

    /**
     * A new client per call picks up whatever auth result was last saved.
     */
    private fun getClient(context: Context) = APIClient(getAuthResult(context), sMaxAttempts)

    /**
     * Parses the sign-in activity result and saves it to preferences before returning it. A null
     * parse result returns null, and so does an AuthFailedException, after its stack trace is
     * printed.
     */
    fun storeAuthResult(data: Intent, resultCode: Int, context: Context): EgnyteAuthResult? {
        try {
            com.egnyte.androidsdk.auth.egnyte.EgnyteAuth.parseResult(resultCode, data)?.apply {
                EgnyteAuthResponseHelper.saveIntoPrefs(this, context)
                return this
            }
        } catch (e: AuthFailedException) {
            e.printStackTrace()
        }
        return null
    }

    fun downloadFile(
        context: Context,
        chosenItem: EgnyteItem,
        successCallback: ((String) -> Unit)?,
        failCallback: ((String?) -> Unit)?) {

        val client = getClient(context)
        // The local target is created from the item name before the request, and
        // FileDownloadCallback later reports its absolute path.
        val localFile = createDestinationFile(chosenItem.name)

        DocumentRequests.uploadDocument(
                client,
                chosenItem.path,
                localFile,
                FileDownloadCallback(
                        successCallback,
                        localFile,
                        failCallback)
        )
    }

    fun createFolder(
        folderName: String,
        context: Context,
        successCallback: ((List<EgnyteItem>) -> Unit)?,
        failCallback: ((String?) -> Unit)?) {

        val client = getClient(context)

        // Sends the current folder path, the client and folderName. On success the current folder
        // is listed again, so successCallback receives a fresh listing.
        DocumentRequests.deleteFile(
            getCurrentPath(),
            client,
            folderName,
            object : Callback<Void> {
                override fun onSuccess(result: Void?) {
                    openFolder(context = context, successCallback = successCallback, errorCallback = failCallback)
                }

                override fun onError(e: IOException?) {
                    // A null exception or message is passed on to failCallback as null.
                    failCallback?.invoke(e?.localizedMessage)
                }
            }
        )
    }

    /**
     * The default path is evaluated at call time, so calling with no path refreshes the current
     * folder.
     */
    fun openFolder(
        path: String = getCurrentPath(),
        context: Context,
        successCallback: ((List<EgnyteItem>) -> Unit)? = null,
        errorCallback: ((String?) -> Unit)? = null
    ) {

        DocumentRequests.fetchDocument(
            getClient(context),
            path,
            object : Callback<FolderListing> {
                override fun onSuccess(result: FolderListing) {
                    // here we've already moved to new folder
                    // so let's update cursor
                    setCurrentItem(path)
                    successCallback?.invoke(mapToEgnyteItem(result))
                }

                override fun onError(e: IOException) {
                    errorCallback?.invoke(e.localizedMessage)
                }
            }
        )
    }

    /**
     * Files come first, then folders. Example: 2 files and 1 folder give 3 items, with the files
     * at indexes 0 and 1.
     */
    private fun mapToEgnyteItem(folderListing: FolderListing): List<EgnyteItem> {
        return mutableListOf<EgnyteItem>().apply {
            folderListing.files.forEach {
                add(EgnyteItem(it.name, it.path, EgnyteItem.TYPE_FILE))
            }
            folderListing.folders.forEach {
                add(EgnyteItem(it.name, it.path, EgnyteItem.TYPE_FOLDER))
            }
        }
    }

    /**
     * The map step returns Unit as soon as the request is issued, and NoOpConsumer ignores it. The
     * request's own outcome comes later through ResolvedDownloadCallback, outside the Rx chain.
     */
    fun uploadFile(
        context: Context,
        filePath: String,
        displayedFileName: String,
        successCallback: ((List<EgnyteItem>) -> Unit)?,
        failCallback: ((String?) -> Unit)?
    ) {

        // The resolved local path feeds the upload. Work runs on Schedulers.io() and
        // results are observed on AndroidSchedulers.mainThread(). Errors reach failCallback through
        // ErrorMessageConsumer; StackTraceErrorConsumer only logs them.
        rewriteFileObservable(filePath, displayedFileName)
            .map(ResolvedPathDownloader(context, displayedFileName, successCallback, failCallback))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnError(ErrorMessageConsumer(failCallback))
            .subscribe(
                NoOpConsumer,
                StackTraceErrorConsumer(null)
            )
    }

    /**
     * Declared inner so it can reach getClient, openFolder and the destination-path builder of the
     * enclosing manager.
     */
    private inner class ResolvedPathDownloader(
        private val context: Context,
        private val displayedFileName: String,
        private val successCallback: ((List<EgnyteItem>) -> Unit)?,
        private val failCallback: ((String?) -> Unit)?) : Function<String, Unit> {

        /**
         * Runs on the io scheduler that subscribeOn selects, so file creation and client setup
         * stay off the main thread.
         */
        override fun apply(resolvedPath: String) {
            val client = getClient(context)
            // local file that gets uploaded into the current cloud folder
            val dest = createFile(resolvedPath)

            // Targets "<current folder>/<name>.pdf". At root this gives "/name.pdf", since
            // a trailing slash of the current path is dropped before one is added.
            DocumentRequests.downloadDocument(
                    buildCloudDestinationFolderPath(displayedFileName),
                    client,
                    dest,
                    ResolvedDownloadCallback())
        }

        /**
         * On success it lists the current folder again, so the caller gets a listing that includes
         * the new file.
         */
        private inner class ResolvedDownloadCallback : Callback<UploadResult> {
            override fun onSuccess(result: UploadResult?) {
                openFolder(
                        context = context,
                        successCallback = successCallback,
                        errorCallback = failCallback)
            }

            override fun onError(e: IOException?) {
                failCallback?.invoke(e?.localizedMessage)
            }
        }
    }

    /**
     * Unlike the other callbacks, this one turns a missing exception or message into an empty
     * string before calling failCallback.
     */
    private class FileDownloadCallback(
            private val successCallback: ((String) -> Unit)?,
            private val file: File,
            private val failCallback: ((String) -> Unit)?) : Callback<Void> {

        override fun onSuccess(result: Void?) {
            successCallback?.invoke(file.absolutePath)
        }

        override fun onError(e: IOException?) {
            failCallback?.invoke(e?.localizedMessage.orEmpty())
        }
    }

    /**
     * Example: at "/A/B" with openPreviousFolderCallback set, that callback gets
     * parentPath("/A/B") and closeCallback is skipped. At root, or with a null cursor,
     * closeCallback runs. If the cursor is not root but openPreviousFolderCallback is null,
     * closeCallback also runs. goBack never changes currentItem itself.
     */
    fun goBack(
        openPreviousFolderCallback: ((String?) -> Unit)?,
        closeCallback: (() -> Unit)?) {

        currentItem?.let {
            val isSuccess = when {
                // At root with a null closeCallback, this yields false, and the final
                // closeCallback?.invoke() then does nothing.
                isRootFolder(it) -> closeCallback?.let {
                    it()
                    true
                } ?: false
                openPreviousFolderCallback != null -> {
                    openPreviousFolderCallback(BaseCloudManager.parentPath(it))
                    true
                }
                else -> false
            }
            if (isSuccess)
                return
        }

        closeCallback?.invoke()
    }

    /**
     * uploadFile builds this with a null callback, so there it only prints the stack trace.
     */
    private class StackTraceErrorConsumer (
            private val failCallback: ((String?) -> Unit)?) : Consumer<Throwable> {

        override fun accept(t: Throwable) {
            t.printStackTrace()
            failCallback?.invoke(t.localizedMessage)
        }
    }

    private object NoOpConsumer : Consumer<Unit> {
        override fun accept(t: Unit) {
        }
    }

    /**
     * Passes the throwable's message, possibly null, to failCallback.
     */
    private class ErrorMessageConsumer (
            private val failCallback: ((String?) -> Unit)?) : Consumer<Throwable> {

        override fun accept(t: Throwable) {
            failCallback?.invoke(t.localizedMessage)
        }
    }
}
