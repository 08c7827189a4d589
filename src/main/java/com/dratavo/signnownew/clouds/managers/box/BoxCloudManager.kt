/*
 * Wraps the Box Android SDK so the app can sign in, browse folders, create folders, and move files
 * to and from Box. The constructor writes the client credentials into BoxConfig. login creates the
 * session and the BoxApiFolder that the list, folder and file calls rely on, so it must run before
 * them. Those calls do their blocking SDK work on the io scheduler and return results through
 * callbacks on the Android main thread. currentItem holds the folder last listed: getCurrentPath
 * and goBack read it, and createFolder and uploadFile write into that folder and then relist it
 * through fetchList.
 */
package com.dratavo.signnownew.clouds.managers.box

import android.content.Context
import android.util.Log
import com.box.androidsdk.content.BoxApiFolder
import com.box.androidsdk.content.BoxConfig
import com.box.androidsdk.content.auth.BoxAuthentication
import com.box.androidsdk.content.models.BoxFile
import com.box.androidsdk.content.models.BoxFolder
import com.box.androidsdk.content.models.BoxItem
import com.box.androidsdk.content.models.BoxIteratorItems
import com.box.androidsdk.content.models.BoxSession
import com.dratavo.signnownew.cloud.BaseCloudManager
import com.dratavo.signnownew.cloud.box.BoxFileService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class BoxCloudManager(clientID: String, clienSecret: String, redirectUrl: String) : BaseCloudManager() {

    /**
     * BoxConfig fields are static, so the credentials of the most recently constructed manager
     * apply to every Box session in the process.
     */
    init {
        BoxConfig.CLIENT_ID = clientID
        BoxConfig.CLIENT_SECRET = clienSecret
        BoxConfig.REDIRECT_URL = redirectUrl
    }

    private var session: BoxSession? = null
    private var apiFolder: BoxApiFolder? = null
    /**
     * Folder last resolved by fetchList. It is null before the first fetch and after logout, which
     * makes getCurrentPath fall back to "0".
     */
    private var currentItem: BoxItem? = null
    /**
     * These callbacks are stored by login and read by boxAuthListener, so only the callbacks from
     * the latest login call ever fire.
     */
    private var successLoginCallback: (() -> Unit)? = null
    private var failLoginCallback: (() -> Unit)? = null

    private val boxRequester by lazy { BoxFileService() }

    // Forwards Box authentication events to the callbacks of the pending login
    private val boxAuthListener = object : BoxAuthentication.AuthListener {
        override fun onRefreshed(info: BoxAuthentication.BoxAuthenticationInfo?) {
            successLoginCallback?.invoke()
        }

        override fun onAuthCreated(info: BoxAuthentication.BoxAuthenticationInfo?) {
            successLoginCallback?.invoke()
        }

        override fun onAuthFailure(info: BoxAuthentication.BoxAuthenticationInfo?, ex: Exception?) {
            failLoginCallback?.invoke()
        }

        override fun onLoggedOut(info: BoxAuthentication.BoxAuthenticationInfo?, ex: Exception?) {}
    }

    fun getCurrentPath(): String? {
        // Returns the id of currentItem when it is set, and "0" otherwise. For example, right
        // after logout it returns "0".
        return if (currentItem == null) "0" else currentItem?.id
    }

    private fun getAuthId(): String? = session?.userId

    fun isLoggedIn(): Boolean = (session ?: null) != null && session?.userId != null

    /**
     * Returns false only when a session exists and its authInfo holds a non-null access token. A
     * missing session, authInfo or token all give true.
     */
    fun isNeedToReLogin(): Boolean = if ((session ?: null) != null) {
        session?.authInfo?.accessToken()?.let { false }
                ?: true
    } else true

    /**
     * The info request is sent synchronously, so this must run off the main thread, as fetchList
     * does. It returns null when apiFolder has not been created by login.
     */
    private fun getCurrentFolder(path: String?): BoxFolder? {
        apiFolder?.getInfoRequest(path)?.send()?.let { box ->
            if (box != null) {
                return box as BoxFolder
            }
        }
        return null
    }

    /**
     * Copies the SDK iterator into a new list, keeping the order the server returned.
     */
    private fun parseToBoxItems(items: BoxIteratorItems): ArrayList<BoxItem> {
        val resultList = ArrayList<BoxItem>()
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            resultList.add(iterator.next())
        }
        return resultList
    }

    /**
     * A null path lists the current folder. The folder id is resolved and currentItem is updated
     * to it before its items are requested, so a later getCurrentPath, createFolder or goBack acts
     * on this folder. Any exception in either step reaches errorCallback with its localized
     * message.
     */
    fun fetchList(path: String? = null,
                  successCallback: ((ArrayList<BoxItem>) -> Unit)? = null,
                  errorCallback: ((err: String) -> Unit)? = null) {
        Observable
                .just(path ?: getCurrentPath())
                .flatMap { folderId ->
                    currentItem = getCurrentFolder(folderId)
                    boxRequester.getFileFromFolder(folderId, apiFolder) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An empty folder still counts as success and delivers an empty list instead
                    // of an error.
                    if (it.size() > 0) {
                        val items = parseToBoxItems(it)
                        successCallback?.invoke(items)
                        Log.e(TAG, "onPostExecute" + items.size)
                    } else {
                        successCallback?.invoke(ArrayList<BoxItem>())
                        Log.e(TAG, "EMPTY FOLDER")
                    }

                    Log.e(TAG, " items is null")
                }, {
                    it.printStackTrace()
                    errorCallback?.invoke(it.localizedMessage)
                })
    }

    override fun logout() {
        // The session logs out first, then the global authentication store drops the entry for
        // this user id.
        session?.logout()
        try {
            // currentItem and the base logout state are cleared even when the SDK logout
            // throws a RuntimeException.
            BoxAuthentication.getInstance().logout(getAuthId())
        } catch (e: RuntimeException) {
            e.printStackTrace()
        } finally {
            currentItem = null
            super.logout()
        }
    }

    fun login(context: Context,
              successLoginCallback: (() -> Unit)? = null,
              failLoginCallback: (() -> Unit)? = null) {
        // The callbacks are saved before authenticate runs so that boxAuthListener can reach them
        // when Box reports the result.
        this.successLoginCallback = successLoginCallback
        this.failLoginCallback = failLoginCallback
        session = boxRequester.createSession(context)
        session?.setSessionAuthListener(boxAuthListener)

        // The success callback is called directly in only one case: the new session has no user id
        // but already holds an access token. Every other case starts authentication and waits for
        // the listener.
        if (isLoggedIn()) {
            session?.authenticate(context)
        } else {
            if (isNeedToReLogin()) {
                session?.authenticate(context)
            } else {
                successLoginCallback?.invoke()
            }
        }

        // A new BoxApiFolder is built on every login, bound to the session just created.
        apiFolder = BoxApiFolder(session)
    }

    fun goBack(openPreviousFolderCallback: ((String) -> Unit)? = null,
               closeCallback: (() -> Unit)? = null) {
        val folder = currentItem?.parent
        folder?.let {
            // invoke returns null when openPreviousFolderCallback is absent, so closeCallback runs
            // in that case. It also runs when currentItem or its parent is null, for example when
            // nothing has been fetched yet.
            openPreviousFolderCallback?.invoke(it.id) ?: run {
                closeCallback?.invoke()
            }
        } ?: run {
            closeCallback?.invoke()
        }
    }

    fun createFolder(folderName: String,
                     successCallback: ((ArrayList<BoxItem>) -> Unit)? = null,
                     errorCallback: ((String) -> Unit)? = null) {
        // The folder is created inside getCurrentPath(). Its returned id is not used; on success
        // the current folder is listed again, and that listing goes to successCallback.
        Observable
                .just(apiFolder)
                .flatMap { folder ->
                    Observable
                            .just(folder?.getCreateRequest(getCurrentPath(), folderName)?.send()?.id)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    fetchList(successCallback = successCallback)
                }, {
                    it.printStackTrace()
                    errorCallback?.invoke(it.localizedMessage)
                })
    }

    fun uploadFile(uploadFilePath: String?,
                   uploadFileName: String,
                   successCallback: ((List<BoxItem>) -> Unit)? = null,
                   errorCallback: ((String) -> Unit)? = null) {
        // The emitted file path is sent through boxRequester.fileRequest into the current folder.
        // If login has not run, session!! throws, and the exception reaches errorCallback. On
        // success the folder is relisted.
        rewriteFileObservable(uploadFilePath, uploadFileName)
                .map { filePath ->
                    boxRequester.fileRequest(
                            filePath,
                            session!!,
                            getCurrentPath()!!
                    )
                }
                .doOnError {
                    // A failure also reaches the subscribe error handler below, which invokes
                    // errorCallback once for it.
                    Log.e(TAG, "uploadFile failed", it)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    fetchList(successCallback = successCallback)
                }, {
                    it.printStackTrace()
                    errorCallback?.invoke(it.localizedMessage)
                })
    }

    fun downloadFile(boxFile: BoxFile,
                     successCallback: ((path: String) -> Unit)? = null,
                     failCallback: ((err: String) -> Unit)? = null) {
        // A destination file is created from the Box file name and passed with the file id to
        // boxRequester.uploadFile. The File is then emitted, so successCallback receives its
        // absolute path, while any thrown exception goes to failCallback.
        Observable
                .just(boxFile)
                .flatMap { boxFile ->
                    val file: File = createDestinationFile(boxFile.getName())
                    boxRequester.uploadFile(session!!, boxFile.id, file)
                    Observable.just(file)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    successCallback?.invoke(it.absolutePath)
                }, {
                    it.printStackTrace()
                    failCallback?.invoke(it.localizedMessage)
                })
    }

    companion object {
        private const val TAG = "ListBoxFiles"
    }
}
