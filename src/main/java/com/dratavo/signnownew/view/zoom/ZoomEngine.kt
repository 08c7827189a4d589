package com.dratavo.signnownew.view.zoom

import android.animation.ValueAnimator

/**
 * Zoom and pan state of a [ZoomLayout]'s content. The pan is kept in content (unzoomed) pixels as
 * the offset of the content's top-left corner, always <= 0 and clamped so no empty space shows
 * beside the content. Every change goes to [onChange].
 */
class ZoomEngine(private val onChange: (zoom: Float, panX: Float, panY: Float) -> Unit) {

    enum class ScrollDirection { LEFT, RIGHT, UP, DOWN }

    /** While false, gestures leave the zoom and pan unchanged. */
    var isEnabled = true

    var zoom = MIN_ZOOM
        private set
    var panX = 0f
        private set
    var panY = 0f
        private set

    private var viewWidth = 0f
    private var viewHeight = 0f
    private var animator: ValueAnimator? = null

    fun setViewSize(width: Int, height: Int) {
        viewWidth = width.toFloat()
        viewHeight = height.toFloat()
        apply(zoom, panX, panY)
    }

    /** Whether the pager may scroll toward [direction]: the content can no longer move to show more on that side. */
    fun canScroll(direction: ScrollDirection): Boolean = when (direction) {
        ScrollDirection.LEFT -> panX >= 0f
        ScrollDirection.RIGHT -> panX <= minPanX(zoom)
        ScrollDirection.UP -> panY >= 0f
        ScrollDirection.DOWN -> panY <= minPanY(zoom)
    }

    /** Zooms to [zoom] with the content's top-left corner at ([x], [y]) in content pixels. */
    fun moveTo(zoom: Float, x: Float, y: Float, animate: Boolean) {
        animator?.cancel()
        if (!animate) {
            apply(zoom, x, y)
            return
        }
        val startZoom = this.zoom
        val startX = panX
        val startY = panY
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = ANIMATION_DURATION
            addUpdateListener {
                val t = it.animatedValue as Float
                apply(startZoom + (zoom - startZoom) * t, startX + (x - startX) * t, startY + (y - startY) * t)
            }
            start()
        }
    }

    /** Scales by [factor] keeping the view point ([focusX], [focusY]) in place. */
    fun zoomBy(factor: Float, focusX: Float, focusY: Float) {
        if (!isEnabled) return
        val newZoom = (zoom * factor).coerceIn(MIN_ZOOM, MAX_ZOOM)
        // The content point under the focus stays under it.
        val contentX = focusX / zoom - panX
        val contentY = focusY / zoom - panY
        apply(newZoom, focusX / newZoom - contentX, focusY / newZoom - contentY)
    }

    /** Moves the content by a distance in view pixels. */
    fun panBy(dx: Float, dy: Float) {
        if (!isEnabled) return
        apply(zoom, panX + dx / zoom, panY + dy / zoom)
    }

    private fun minPanX(zoom: Float) = viewWidth / zoom - viewWidth

    private fun minPanY(zoom: Float) = viewHeight / zoom - viewHeight

    private fun apply(newZoom: Float, newPanX: Float, newPanY: Float) {
        zoom = newZoom.coerceIn(MIN_ZOOM, MAX_ZOOM)
        panX = newPanX.coerceIn(minPanX(zoom), 0f)
        panY = newPanY.coerceIn(minPanY(zoom), 0f)
        onChange(zoom, panX, panY)
    }

    companion object {
        const val MIN_ZOOM = 1f
        const val MAX_ZOOM = 5f
        private const val ANIMATION_DURATION = 300L
    }
}
