/*
 * Routes for the move screen; its one case, Folder, carries the source folder id, the folder being
 * shown and the move arguments.
 */
package com.dratavo.signnownew.screen_move.mvvm

import com.dratavo.signnownew.routing.FragmentRoute
import com.dratavo.signnownew.screen_move.mvvm.vm.MoveArgs

sealed class MoveDocumentsRoute : FragmentRoute {
    data class Folder(
        val sourceFolderId: String,
        val currentFolderId: String,
        val movingItemType: MoveArgs
    ) : MoveDocumentsRoute() {
        // Each opened folder gets its own route name
        override val name: String = super.name + currentFolderId
    }
}
