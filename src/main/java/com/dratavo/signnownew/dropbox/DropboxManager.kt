/*
 * Drives the Dropbox session on top of the shared client holder: loginOrCallback either starts the
 * OAuth flow or, with a stored token, builds the client and runs the callback. After the OAuth
 * screen returns, storeTokenAfterLogin saves the token and finishes the same path through
 * initAndLoadData. The sessionStarted flag links these two calls, so storeTokenAfterLogin does
 * nothing unless a login was begun. Downloads write to a local file through the holder's client,
 * while uploads use the client passed in.
 */
package com.dratavo.signnownew.dropbox

import android.content.Context
import com.dropbox.core.DbxException
import com.dropbox.core.android.Auth
import com.dropbox.core.v2.DbxClientV2
import com.dropbox.core.v2.files.FileMetadata
import com.dropbox.core.v2.files.WriteMode
import com.dratavo.signnownew.cloud.BaseCloudManager
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import io.reactivex.Observable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * Used for DropboxAPIv2.
 * */
class DropboxManager(private val appKey: String) : BaseCloudManager() {

    private val dropboxTokenStorage: DropboxTokenStorage by lazy { DropboxTokenStorageImpl() }

    /**
     * Kept from loginOrCallback so initAndLoadData can run it after the OAuth round trip, since
     * its default callback reads this field.
     */
    private var loginCallback: (() -> Unit)? = null
    var sessionStarted = false

    override fun logout() {
        super.logout()
        Observable.fromCallable {
            // Skips the remote call when no client was ever built.
            try {
                if (DropboxClientHolder.isInitialized) {
                    DropboxClientHolder.client.auth()
                        .tokenRevoke()
                }
            } finally {
                // The token is cleared and the flag reset even when the remote call fails; the
                // error is still reported.
                dropboxTokenStorage.clear()
                sessionStarted = false
            }
        }
                .compose(applySchedulersObservable<Unit>())
                .subscribeAndDispose(onError = { it.printStackTrace() })
    }

    /**
     * A stored token counts as logged in even when the client holder has not been initialized in
     * this process.
     */
    fun isLoggedIn(): Boolean = dropboxTokenStorage.token != null

    fun storeTokenAfterLogin() {
        if (sessionStarted) {
            val token = Auth.getOAuth2Token()
            if (token != null) {
                dropboxTokenStorage.setToken(token)
                initAndLoadData(token)
            }
        }
    }

    fun loginOrCallback(context: Context, callback: (() -> Unit)? = null) {
        loginCallback = callback
        sessionStarted = true
        val token = dropboxTokenStorage.token
        if (token == null) {
            Auth.startOAuth2Authentication(context, appKey)
        } else {
            initAndLoadData(
                token,
                true,
                callback
            )
        }
    }

    /**
     * The defaults fall back to the stored token and the saved callback, a null token does
     * nothing, and the flag is cleared only when the callback step runs.
     */
    fun initAndLoadData(
        accessToken: String? = dropboxTokenStorage.token,
        needInvokeLoginCallback: Boolean = true,
        callback: (() -> Unit)? = loginCallback
    ) {
        if (accessToken != null) {
            DropboxClientHolder.initClient(accessToken)
            if (needInvokeLoginCallback) {
                callback?.invoke()
                sessionStarted = false
            }
        }
    }

    fun dowonoadFile(fileMetadata: FileMetadata): Observable<File> {
        // createDestinationFile is called when this method runs, not on subscription, while the
        // download itself runs inside map once subscribed.
        return Observable.just(createDestinationFile(fileMetadata.name))
                .map { file ->
                    try {
                        writeToOutputStream(fileMetadata, file)
                    } catch (e: DbxException) {
                        throw e
                    } catch (e: IOException) {
                        throw e
                    }
                    file
                }
    }

    private fun writeToOutputStream(fileMetadata: FileMetadata, file: File): FileMetadata? {
        FileOutputStream(file).use { stream ->
            return DropboxClientHolder.client.files()
                    .download(fileMetadata.pathLower, fileMetadata.rev)
                    .download(stream)
        }
    }

    /**
     * Overwrites any file at remoteFolderPath/documentName, and the local stream is closed whether
     * the upload finishes or fails.
     */
    fun uploadFile(fileToUpload: File, remoteFolderPath: String, documentName: String, client: DbxClientV2): FileMetadata {
        val result: FileMetadata
        FileInputStream(fileToUpload).use {
            result = client.files()
                .uploadBuilder(remoteFolderPath + "/" + documentName)
                .withMode(WriteMode.OVERWRITE)
                .uploadAndFinish(it)
        }

        return result
    }

}
