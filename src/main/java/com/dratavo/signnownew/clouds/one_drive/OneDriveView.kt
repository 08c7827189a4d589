/*
 * View contract for the OneDrive screen, adding duplicate-name, download and sign-in error
 * callbacks.
 */
package com.dratavo.signnownew.clouds.one_drive

import com.dratavo.signnownew.cloud.FileListView

interface OneDriveView<T> : FileListView<T> {
    fun showFileAlreadyExists(filePath: String, fileName: String)

    fun notifyFileDownloaded(absolutePath: String)

    /** The Microsoft account sign-in failed. */
    fun showMsaLoginError()
}
