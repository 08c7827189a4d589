/*
 * Contract for objects that shift their position by a horizontal and vertical offset.
 */
package com.dratavo.signnownew.screen_editor.callbacks

interface Movable {
    fun move(dx: Float, dy: Float)
}
