package com.dratavo.signnownew.screen_move.mvvm.vm

import java.io.Serializable

/**
 * What the move screen does with the items: move them (with how they were chosen) or copy them.
 */
sealed class MoveArgs : Serializable {

    open class Move : MoveArgs()

    object Copy : MoveArgs()

    /** A move started from the root level. */
    object None : Move()

    /** A move of documents that may only go where templates may go. */
    object Documents : Move()

    /** A plain move. */
    class Empty : Move()

    companion object {
        val TEMPLATE: MoveArgs
            get() = Documents

        val DOCUMENT: MoveArgs
            get() = Empty()
    }
}
