/*
 * Turns touches on a tool view into either a click or a drag. The drag is passed to a Movable and
 * kept inside limitBorders. ACTION_DOWN records the pointer and marks the parent as having a
 * selected tool. ACTION_MOVE works out deltas in units divided by the parent's scale, and moves
 * the view once the movement adds up past a small threshold. ACTION_UP calls clickCallback if no
 * drag happened, and finishActionCallback otherwise. Both ACTION_UP and ACTION_CANCEL reset all
 * the tracking state.
 */
package com.dratavo.signnownew.screen_editor

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.dratavo.signnownew.app.SignNowApp
import com.dratavo.signnownew.screen_editor.callbacks.Movable
import com.dratavo.signnownew.screen_editor.callbacks.ViewFactory
import kotlin.math.abs

class FieldsToolsTouchListener(
        private val limitBorders: Rect,
        private var viewable: ViewFactory?,
        private var moveable: Movable?,
        private val movebleParent: MovebleParent,
        private val clickCallback: (() -> Unit)? = null,
        private val finishActionCallback: (() -> Unit)? = null
) : View.OnTouchListener {

    interface MovebleParent {
        val scale: Float

        fun setHasSelectedTool(value: Boolean)
    }

    /**
     * Stays true from ACTION_DOWN until moveView runs, so ACTION_UP reads a true value as a click.
     */
    private var isDragging = false
    /**
     * The added-up movement on either axis must pass this value before the touch counts as a drag.
     */
    private val touchSlope = 3f
    private var moveDistanceX = 0f
    private var moveDistanceY = 0f
    private var lastTouchX = -1f
    private var lastTouchY = -1f
    /**
     * Holds the previous position minus the current one, so a positive value means the finger went
     * left or up.
     */
    private var deltaX = -1f
    private var deltaY = -1f
    private var pointerId = -1

    override fun onTouch(view: View, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                isDragging = true
                // Raw coordinates are divided by the scale, so with a scale of 2 a finger move of
                // 10 raw pixels gives a delta of 5.
                lastTouchX = event.rawX / movebleParent.scale
                lastTouchY = event.rawY / movebleParent.scale

                pointerId = event.getPointerId(0)
                movebleParent.setHasSelectedTool(true)
                view.requestFocus()
            }
            MotionEvent.ACTION_MOVE -> {
                // Only moves by the pointer recorded on ACTION_DOWN count. After a reset pointerId
                // is -1, which no real pointer id matches.
                if (event.getPointerId(0) == pointerId) {
                    deltaX = lastTouchX - event.rawX / movebleParent.scale
                    deltaY = lastTouchY - event.rawY / movebleParent.scale

                    val isMove = isItMove()
                    if (isMove) {
                        moveView(deltaX, deltaY)
                    }

                    // The last position is updated on every move, even below the threshold, so
                    // each delta covers only the latest step.
                    lastTouchX = event.rawX / movebleParent.scale
                    lastTouchY = event.rawY / movebleParent.scale
                }
            }

            MotionEvent.ACTION_UP -> {
                if (isDragging) {
                    clickCallback?.invoke()
                } else {
                    finishActionCallback?.invoke()
                }
                resetState()
            }

            MotionEvent.ACTION_CANCEL -> {
                resetState()
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this listener.
        return true
    }

    private fun resetState() {
        isDragging = false
        lastTouchX = -1f
        lastTouchY = -1f
        pointerId = -1
        movebleParent.setHasSelectedTool(false)
        moveDistanceX = 0f
        moveDistanceY = 0f
    }


    private fun isItMove(): Boolean {
        moveDistanceX += abs(deltaX)
        moveDistanceY += abs(deltaY)
        return moveDistanceX > touchSlope || moveDistanceY > touchSlope
    }

    private fun moveView(distanceX: Float, distanceY: Float) {
        var dx = distanceX
        var dy = distanceY
        moveDistanceX += abs(dx)
        moveDistanceY += abs(dy)
        isDragging = false
        viewable?.view(SignNowApp.context!!)?.let { view ->
            val left = (view.left + view.translationX - dx).toInt()
            val right = (view.right + view.translationX - dx).toInt()
            val bottom = (view.bottom + view.translationY - dy).toInt()
            val top = (view.top + view.translationY - dy).toInt()

            val outLeft = limitBorders.left - left
            val outRight = limitBorders.right - right
            val outTop = limitBorders.top - top
            val outBottom = limitBorders.bottom - bottom

            // Drop the movement along an axis unless it keeps the view inside the limit borders
            if ((!(dx >= 0f) || outLeft > 0) && (!(dx <= 0f) || outRight < 0)) {
                // For example, limit left 0 and view left 10 with no translation, with dx 15, give
                // a new left of -5 and outLeft 5, so the horizontal move is dropped.
                dx = 0f
            }

            // dy works the same way: a positive dy moves the view up and is checked against the
            // top limit, and a negative dy is checked against the bottom limit.
            if ((!(dy >= 0f) || outTop > 0) && (!(dy <= 0f) || outBottom < 0)) {
                dy = 0f
            }

            moveable?.move(dx, dy)
        }
    }
}
