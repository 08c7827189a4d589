/*
 * Outcome of a move or copy; Success names the destination folder.
 */
package com.dratavo.signnownew.screen_move.mvvm.vm

sealed class MoveResult {
    data class Success(val destinationFolderId: String?) : MoveResult()
    object Fail : MoveResult()
}
