package com.dratavo.signnownew.screen_move.mvvm.vm

/**
 * A folder opened in a folder-browsing screen.
 */
open class BaseFolderData(
    open val name: String,
    open val folderId: String
) {
    val folderName: String
        get() = name

    companion object {
        private val ROOT = BaseFolderData("Root", "RootId")

        /**
         * The entry above the top-level folders; its id matches [OpenedFolder.rootFolder]'s.
         */
        fun getRoot(): BaseFolderData = ROOT
    }
}
