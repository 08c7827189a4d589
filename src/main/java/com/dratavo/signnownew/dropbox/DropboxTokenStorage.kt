/*
 * Stores, reads and clears the saved Dropbox access token.
 */
package com.dratavo.signnownew.dropbox

interface DropboxTokenStorage {
    fun setToken(token: String)

    fun clear()

    val token: String?
}
