/*
 * Base type for move list entries, each giving a non-null title.
 */
package com.dratavo.signnownew.move.adapter

abstract class MoveContent {
    abstract val title: String
}
