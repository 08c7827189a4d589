/*
 * Adds a download-completed callback to the generic file list view.
 */
package com.dratavo.signnownew.app.dropbox.screen_files_dropbox

import com.dratavo.signnownew.cloud.FileListView

interface FilesView<T> : FileListView<T> {
    fun notifyFileDownloaded(absolutePath: String)
}
