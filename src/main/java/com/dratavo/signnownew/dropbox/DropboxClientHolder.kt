/*
 * Keeps one process-wide Dropbox client built from an access token, and initClient must run before
 * client is read, or reading client throws IllegalStateException.
 */
package com.dratavo.signnownew.dropbox

import com.dropbox.core.DbxRequestConfig
import com.dropbox.core.v2.DbxClientV2

object DropboxClientHolder {

    private var dbxClient: DbxClientV2? = null

    val client: DbxClientV2
        get() {
            if (dbxClient == null) {
                throw IllegalStateException("Client not initialized.")
            }
            return dbxClient as DbxClientV2
        }

    var isInitialized: Boolean = false
        private set

    fun initClient(accessToken: String) {
        val builder = DbxRequestConfig.newBuilder("examples-v2-demo")
        builder.withHttpRequestor(com.dropbox.core.http.OkHttp3Requestor(com.dropbox.core.http.OkHttp3Requestor.defaultOkHttpClient()))
        val config = builder.build()

        // Each call replaces the previous client, so a new token takes effect on the next read of
        // client.
        dbxClient = DbxClientV2(config, accessToken)
        isInitialized = true
    }
}
