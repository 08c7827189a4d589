package com.dratavo.signnownew.screen_editor

import android.view.View
import com.dratavo.signnownew.screen_editor.tools.Tool

object ScreenEditorHelper {

    /**
     * Keeps a tool's view inside its parent (the page): a view moved past an edge is put back at
     * the edge, and the tool's position is shifted by the same amount.
     */
    fun normalize(view: View?, tool: Tool<*>) {
        val toolView = view ?: return
        val parent = toolView.parent as? View ?: return
        val maxX = (parent.width - toolView.width).coerceAtLeast(0).toFloat()
        val maxY = (parent.height - toolView.height).coerceAtLeast(0).toFloat()
        val newX = toolView.x.coerceIn(0f, maxX)
        val newY = toolView.y.coerceIn(0f, maxY)
        tool.x += newX - toolView.x
        tool.y += newY - toolView.y
        toolView.x = newX
        toolView.y = newY
    }
}
