package com.dratavo.signnownew.clouds.box.screen

import com.dratavo.signnownew.cloud.FileListView

/**
 * Screen contract for Box sign-in, adding token and error results to the file list view.
 */
interface BoxAuthCallback<T>: FileListView<T> {

    /**
     * Show box auth result
     */
    fun onAuthResult(accessToken: String, refreshToken: String)

    /**
     * Box auth failed
     */
    fun onAuthError(message: String)
}
