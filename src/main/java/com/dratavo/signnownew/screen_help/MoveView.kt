/*
 * View contract for the move screen, adding a move-completed callback.
 */
package com.dratavo.signnownew.screen_help

import com.dratavo.signnownew.file_manage.base.BaseFileManagerView

interface MoveView : BaseFileManagerView {

    fun onFolderMoved(currentFolderId: String)
}
