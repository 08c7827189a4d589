/*
 * The calls a presenter makes to show a folder's items or its empty state.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents

import com.dratavo.signnownew.mvp.BaseView

interface ChooseDocumentsView: BaseView {
    fun showEmptyLayout()

    fun showList(list: List<DocFolderBase>)
}
