package com.dratavo.signnownew.screen_editor.interfaces

import com.dratavo.signnownew.screen_editor.interfaces.enum_.ResizeType

/**
 * An element the resize bar can size: a title string resource and a size range per resize type.
 */
interface Resizeable {
    fun getTitle(): Int

    fun getResizeType(): ResizeType

    fun getMinSize(type: ResizeType): Int

    fun getMaxSize(type: ResizeType): Int

    fun getCurrentSize(type: ResizeType): Int

    fun resize(newSize: Int, type: ResizeType): Boolean
}
