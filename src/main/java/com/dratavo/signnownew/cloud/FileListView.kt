/*
 * Contract for a screen that shows a list of cloud items of type T and can close itself.
 */
package com.dratavo.signnownew.cloud

import com.dratavo.signnownew.mvp.BaseView

interface FileListView<T> : BaseView {
    fun showItems(items: List<T>)

    override fun showMessage(message: String)

    fun close()
}
