/*
 * View side of the file manager: it exposes its presenter, displays the merged content list and
 * learns of newly created folders.
 */
package com.dratavo.signnownew.file_manage.base

import com.dratavo.signnownew.mvp.BaseView
import com.dratavo.signnownew.screen_move.adapter.SimpleContent

interface BaseFileManagerView : BaseView {

    val presenter: BaseFileManagerPresenter<*>?

    override fun hideLoading()

    fun showContent(data: List<SimpleContent>)

    fun onFolderAdded(folderId: String, folderTitle: String)
}
