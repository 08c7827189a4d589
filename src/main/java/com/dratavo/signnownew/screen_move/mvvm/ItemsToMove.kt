package com.dratavo.signnownew.screen_move.mvvm

import com.dratavo.signnownew.screen_move.mvvm.vm.MoveArgs
import java.io.Serializable

/**
 * The ids handed to the move screen, with what to do with them.
 */
data class ItemsToMove(
    val contentItems: List<String>,
    val args: MoveArgs
) : Serializable {

    /** The names the move screen's view model reads them by. */
    val itemIds: List<String>
        get() = contentItems

    val moveArgs: MoveArgs
        get() = args
}

/**
 * The items the move screen's view model moves or copies.
 */
typealias MovingItemsData = ItemsToMove
