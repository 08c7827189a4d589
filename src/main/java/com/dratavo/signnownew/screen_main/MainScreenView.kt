package com.dratavo.signnownew.screen_main

import com.dratavo.signnownew.mvp.BaseView
import com.dratavo.signnownew.screen_main.drawer.FolderMenuItem

/** What [MainScreenPresenter] asks of the MVP main screen (MainActivity). */
interface MainScreenView : BaseView {
    fun routeToEditor(path: String)
    fun askAboutRate()
    fun updateUiAfterUpgrade()
    fun showAdditionalFolders(folders: List<FolderMenuItem>)
    fun showFolderFragment(folderId: String)
}
