/*
 * Contract for objects that are resized along a dimension chosen by a ResizeType. They report
 * their minimum, maximum and current size for that dimension, plus an integer title.
 */
package com.dratavo.signnownew.screen_editor.callbacks

import com.dratavo.signnownew.screen_editor.interfaces.enum_.ResizeType

interface Resizable {
    val title: Int

    fun resize(size: Int, resizeType: ResizeType): Boolean

    fun getMinSize(resizeType: ResizeType): Int

    fun getMaxSize(resizeType: ResizeType): Int

    fun getCurrentSize(resizeType: ResizeType): Int

    fun getResizeType(): ResizeType
}
