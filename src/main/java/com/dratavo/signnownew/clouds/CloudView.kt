/*
 * View contract for a cloud file list that receives items, downloaded paths and close requests.
 */
package com.dratavo.signnownew.clouds

import com.dratavo.signnownew.mvp.BaseViewWithLoading

/** A cloud's file list screen. */
interface CloudView<T> : BaseViewWithLoading {

    fun fillList(items: List<T>)

    fun notifyFileDownloaded(absolutePath: String)

    fun close()
}
