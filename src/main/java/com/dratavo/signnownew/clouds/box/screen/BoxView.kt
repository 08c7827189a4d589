/*
 * View contract for Box browsing: listings, name-conflict dialogs for folders and files,
 * downloaded paths and closing.
 */
package com.dratavo.signnownew.clouds.box.screen

import com.dratavo.signnownew.mvp.BaseViewWithLoading

/** The Box file list screen. */
interface BoxView<T> : BaseViewWithLoading {

    fun fillList(boxList: List<T>)

    fun showDialogFolderAlreadyExist(folderName: String)

    fun showDialogFileAlreadyExist(filePath: String, name: String)

    fun notifyFileDownloaded(absolutePath: String)

    fun close()
}
