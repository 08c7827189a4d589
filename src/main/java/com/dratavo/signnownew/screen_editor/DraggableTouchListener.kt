package com.dratavo.signnownew.screen_editor

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.dratavo.signnownew.screen_editor.callbacks.Movable
import com.dratavo.signnownew.view.zoom.ZoomLayout

/**
 * Drags a field, tool or radio item on the page: the touched view follows the finger inside
 * bounds (the page image), a touch that does not move is a click. The page's zoom engine is
 * paused while dragging so the page does not pan along.
 *
 * Deltas are taken in the view's own coordinates, which the page zoom does not change.
 */
class DraggableTouchListener(
    private val bounds: Rect,
    private val movable: Movable,
    @Suppress("UNUSED_PARAMETER") owner: Any,
    private val zoomLayout: ZoomLayout?,
    private val onClick: () -> Unit,
    private val onMoved: () -> Unit
) : View.OnTouchListener {

    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                dragging = false
                zoomLayout?.getEngine()?.isEnabled = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - downX
                val dy = event.y - downY
                val slop = ViewConfiguration.get(v.context).scaledTouchSlop
                if (!dragging && Math.abs(dx) < slop && Math.abs(dy) < slop) return true
                dragging = true
                // The move stays inside the bounds: at an edge the view stops there.
                val newLeft = (v.x + dx).coerceIn(bounds.left.toFloat(), (bounds.right - v.width).toFloat().coerceAtLeast(bounds.left.toFloat()))
                val newTop = (v.y + dy).coerceIn(bounds.top.toFloat(), (bounds.bottom - v.height).toFloat().coerceAtLeast(bounds.top.toFloat()))
                // Movable.move takes the distance to go back: positive values move left and up.
                movable.move(v.x - newLeft, v.y - newTop)
            }
            MotionEvent.ACTION_UP -> {
                zoomLayout?.getEngine()?.isEnabled = true
                if (dragging) onMoved() else onClick()
                dragging = false
            }
            MotionEvent.ACTION_CANCEL -> {
                zoomLayout?.getEngine()?.isEnabled = true
                if (dragging) onMoved()
                dragging = false
            }
        }
        return true
    }
}
