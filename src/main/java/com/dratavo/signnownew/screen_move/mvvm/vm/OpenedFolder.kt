/*
 * One navigation-stack entry: a folder's name, its ID, and whether subfolders can be created or
 * items moved into it.
 */
package com.dratavo.signnownew.screen_move.mvvm.vm

class OpenedFolder(
    override val name: String,
    override val folderId: String,
    val canAddFolder: Boolean,
    val canMoveHere: Boolean
) : BaseFolderData(name, folderId) {

    companion object {
        private val ROOT = OpenedFolder("Root", "RootId", false, false)

        val rootFolder: OpenedFolder
            get() = ROOT
    }
}
