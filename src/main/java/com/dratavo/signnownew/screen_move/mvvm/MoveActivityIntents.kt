/*
 * Builds the Intent that opens MoveActivityMVVM, packing the source folder id, the items to move
 * and an optional preset destination folder as extras, and exposes it through an object for
 * qualified calls.
 */
package com.dratavo.signnownew.screen_move.mvvm

import android.content.Context
import android.content.Intent

fun createIntent(
    context: Context,
    fromCurrentFolder: String,
    itemsToMove: ItemsToMove,
    predefFolder: String? = null
): Intent {
    return Intent(context, MoveActivityMVVM::class.java).apply {
        putExtra("FROM_FOLDER_KEY", fromCurrentFolder)
        putExtra("ITEMS_TO_MOVE_KEY", itemsToMove)

        // When null, the destination extra is left out entirely rather than stored as null.
        if (predefFolder != null) {
            putExtra("PRE_DEFINED_DESTINATION_FOLDER", predefFolder)
        }
    }
}

/** The form callers use: `MoveActivityIntents.createIntent(...)`. */
object MoveActivityIntents {
    fun createIntent(
        context: Context,
        fromCurrentFolder: String,
        itemsToMove: ItemsToMove,
        predefFolder: String? = null
    ): Intent = com.dratavo.signnownew.screen_move.mvvm.createIntent(context, fromCurrentFolder, itemsToMove, predefFolder)
}
