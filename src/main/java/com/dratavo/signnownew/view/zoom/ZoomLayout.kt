package com.dratavo.signnownew.view.zoom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * Layout that pinch-zooms and pans its content (its first child) through a [ZoomEngine]. Two-finger
 * gestures are always taken from the children; one finger pans the content when no child uses the
 * touch, or when zoomed in and no dragged child holds it.
 */
class ZoomLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val engine = ZoomEngine { zoom, panX, panY ->
        getChildAt(0)?.apply {
            pivotX = 0f
            pivotY = 0f
            scaleX = zoom
            scaleY = zoom
            translationX = panX * zoom
            translationY = panY * zoom
        }
    }

    /** True during a pinch and for [CLICK_DELAY] ms after it, so a tap ending it is not a click. */
    var isZooming = false
        private set

    private var lastX = 0f
    private var lastY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            isZooming = true
            return engine.isEnabled
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            engine.zoomBy(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            postDelayed({ isZooming = false }, CLICK_DELAY.toLong())
        }
    })

    fun getEngine(): ZoomEngine = engine

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        engine.setViewSize(w, h)
    }

    /** A pinch zooms wherever it starts (on the content or below it, where this layout takes the touch itself); the pager doesn't turn. */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (engine.isEnabled && ev.pointerCount > 1) parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            lastX = ev.x
            lastY = ev.y
        }
        if (!engine.isEnabled) return false
        // A zoomed page takes a one-finger drag that no dragged field or tool holds, to pan before the pager turns.
        return ev.pointerCount > 1 || engine.zoom > ZoomEngine.MIN_ZOOM && ev.actionMasked == MotionEvent.ACTION_MOVE &&
                Math.hypot((ev.x - lastX).toDouble(), (ev.y - lastY).toDouble()) > touchSlop
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!engine.isEnabled) return false
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> if (event.pointerCount == 1 && !scaleDetector.isInProgress) {
                engine.panBy(event.x - lastX, event.y - lastY)
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // The remaining finger continues the pan from where it is.
                val index = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(index)
                lastY = event.getY(index)
            }
        }
        return true
    }

    companion object {
        const val CLICK_DELAY = 300
    }
}
