/*
 * Draws signature strokes into an offscreen bitmap the size of the view, and onDraw copies that
 * bitmap to the screen. Touch events add points to the last stroke. Every change calls redraw,
 * which wipes the bitmap and repaints the optional base bitmap and then every stroke from scratch,
 * so undo and recolouring need no extra state. Each stroke is split into cubic Bezier segments
 * through its points, with control points from controlPoints. Each segment is drawn as a run of
 * dots whose width moves from the previous segment's width to one derived from the filtered pen
 * speed. The callback is told whether the pad is empty and whether any strokes are left to undo.
 */
package com.dratavo.signnownew.view.signature_view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Drawing pad for a signature. Each stroke is smoothed into Bezier curves whose width follows the
 * pen speed (slower is thicker). Strokes can be undone one by one; a stored signature bitmap can
 * be shown as the starting content.
 */
class SignatureView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** Told whenever clearing, finishing or undoing becomes possible or impossible. */
    interface SignatureCallback {
        fun canClear(isEnabled: Boolean)
        fun canDone(isEnabled: Boolean)
        /**
         * Depends only on drawn strokes, since a base bitmap alone cannot be undone.
         */
        fun canUndo(isEnabled: Boolean)
    }

    private val density = resources.displayMetrics.density
    /**
     * Both widths are in pixels: 2 dp and 5 dp scaled by the screen density.
     */
    private val minWidth = 2f * density
    private val maxWidth = 5f * density
    /**
     * Share of the new segment speed in the filtered velocity. The remaining 0.1 comes from the
     * previous value.
     */
    private val velocityFilterWeight = 0.9f

    /**
     * One list of points per stroke, in touch order. The last list is the stroke being drawn.
     */
    private val strokes = mutableListOf<MutableList<SignaturePoint>>()
    private var baseBitmap: Bitmap? = null
    /**
     * Null until the first onSizeChanged with a positive size, so redraw does nothing before
     * layout.
     */
    private var signatureBitmap: Bitmap? = null
    private var signatureCanvas: Canvas? = null
    private var callback: SignatureCallback? = null

    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = Color.BLACK
    }
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)

    fun setSignatureCallback(callback: SignatureCallback?) {
        this.callback = callback
        notifyCallback()
    }

    /** Recolours the whole signature, the strokes drawn so far included. */
    fun setSignatureColor(color: Int) {
        paint.color = color
        // SRC_IN keeps the base bitmap's alpha and replaces its colour, so a stored signature
        // takes the same colour as the strokes.
        bitmapPaint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        redraw()
    }

    /**
     * A pad that shows only a base bitmap counts as not empty.
     */
    fun isEmpty(): Boolean = strokes.isEmpty() && baseBitmap == null

    fun clear() {
        strokes.clear()
        baseBitmap = null
        redraw()
        notifyCallback()
    }

    /** Removes the last stroke. */
    fun undo() {
        if (strokes.isNotEmpty()) {
            strokes.removeAt(strokes.size - 1)
            redraw()
            notifyCallback()
        }
    }

    /** Replaces the content with [bitmap], scaled to fit and centred. */
    fun setBitmapSignature(bitmap: Bitmap) {
        strokes.clear()
        baseBitmap = bitmap
        redraw()
        notifyCallback()
    }

    /** The signature cropped to its drawn area, or null when nothing is drawn. */
    fun getBitmapSignature(): Bitmap? {
        val bitmap = signatureBitmap ?: return null
        if (isEmpty()) return null
        // Finds the bounding box of all non-transparent pixels. The bounds start inverted (left =
        // width, right = -1), so the first opaque pixel sets all four. For example, opaque pixels
        // only at x 10 to 20 and y 5 to 8 give an 11 by 4 crop. The scan calls getPixel on every
        // pixel of the view.
        var left = bitmap.width
        var top = bitmap.height
        var right = -1
        var bottom = -1
        for (y in 0 until bitmap.height) {
            for (x in 0 until bitmap.width) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    left = min(left, x)
                    top = min(top, y)
                    right = max(right, x)
                    bottom = max(bottom, y)
                }
            }
        }
        // No opaque pixel was found anywhere in the bitmap.
        if (right < 0) return null
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            // Each size change makes a new bitmap. redraw rebuilds it from the stored points,
            // which keep their old coordinates.
            signatureBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            signatureCanvas = Canvas(signatureBitmap!!)
            redraw()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        signatureBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        val point = SignaturePoint(event.x, event.y)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a scrolling parent from taking the drag in the middle of a stroke.
                parent?.requestDisallowInterceptTouchEvent(true)
                strokes.add(mutableListOf(point))
                redraw()
            }
            MotionEvent.ACTION_MOVE -> {
                // lastOrNull guards against a move that arrives without an earlier down.
                strokes.lastOrNull()?.add(point)
                redraw()
            }
            MotionEvent.ACTION_UP -> {
                strokes.lastOrNull()?.add(point)
                redraw()
                // The callback is told only when a stroke ends, not on every move.
                notifyCallback()
            }
            else -> return false
        }
        return true
    }

    private fun notifyCallback() {
        callback?.canClear(!isEmpty())
        callback?.canDone(!isEmpty())
        callback?.canUndo(strokes.isNotEmpty())
    }

    private fun redraw() {
        val canvas = signatureCanvas ?: return
        // CLEAR mode wipes every pixel to transparent before anything is repainted.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        baseBitmap?.let { drawBaseBitmap(canvas, it) }
        strokes.forEach { drawStroke(canvas, it) }
        invalidate()
    }

    private fun drawBaseBitmap(canvas: Canvas, bitmap: Bitmap) {
        // Fits the bitmap inside the view but never enlarges it. A 400x200 bitmap in a 200x200
        // view scales by 0.5 to 200x100 at top 50. A 100x50 bitmap would get min(2, 4) = 2, which
        // is capped to 1, so it is drawn at its own size and centred.
        val scale = min(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height).coerceAtMost(1f)
        val w = (bitmap.width * scale).toInt()
        val h = (bitmap.height * scale).toInt()
        val left = (width - w) / 2
        val top = (height - h) / 2
        canvas.drawBitmap(bitmap, null, Rect(left, top, left + w, top + h), bitmapPaint)
    }

    private fun drawStroke(canvas: Canvas, points: List<SignaturePoint>) {
        if (points.size < 3) {
            // A tap or a very short stroke is drawn as a dot.
            paint.strokeWidth = (minWidth + maxWidth) / 2
            canvas.drawPoint(points.first().posX, points.first().posY, paint)
            return
        }
        var lastVelocity = 0f
        // The first segment starts at the middle width.
        var lastWidth = (minWidth + maxWidth) / 2
        // Padding the ends lets the first and last segments be smoothed like the middle ones.
        val padded = listOf(points.first()) + points + listOf(points.last())
        // n points padded to n+2 give n-1 segments, each running from points[i] to points[i+1].
        for (i in 0 until padded.size - 3) {
            // c2 is the control point after padded[i+1], and c3 is the one before padded[i+2],
            // each taken from its neighbours.
            val c2 = controlPoints(padded[i], padded[i + 1], padded[i + 2]).second
            val c3 = controlPoints(padded[i + 1], padded[i + 2], padded[i + 3]).first
            val curve = BezierCurve(padded[i + 1], c2, c3, padded[i + 2])
            // A speed that is NaN or infinite falls back to the previous filtered velocity.
            val speed = curve.endPoint.speedTo(curve.startPoint).takeIf { it.isFinite() } ?: lastVelocity
            val velocity = velocityFilterWeight * speed + (1 - velocityFilterWeight) * lastVelocity
            // Faster is thinner. At density 2, maxWidth is 10 px: velocity 0 gives 10 px, and
            // velocity 1.5 gives 4 px, which is already the 4 px minimum.
            val newWidth = max(maxWidth / (velocity + 1), minWidth)
            drawCurve(canvas, curve, lastWidth, newWidth)
            lastVelocity = velocity
            lastWidth = newWidth
        }
    }

    private fun drawCurve(canvas: Canvas, curve: BezierCurve, startWidth: Float, endWidth: Float) {
        // About one dot per unit of curve length, and at least one step. Steps run from 0 to steps
        // inclusive, so even a zero-length curve gets two dots.
        val steps = max(1, ceil(curve.length()).toInt())
        for (step in 0..steps) {
            val t = step.toFloat() / steps
            val x = curve.interpolate(t, curve.startPoint.posX, curve.control1.posX, curve.control2.posX, curve.endPoint.posX)
            val y = curve.interpolate(t, curve.startPoint.posY, curve.control1.posY, curve.control2.posY, curve.endPoint.posY)
            // Width changes linearly with t from the start width to the end width.
            paint.strokeWidth = startWidth + t * (endWidth - startWidth)
            canvas.drawPoint(x.toFloat(), y.toFloat(), paint)
        }
    }

    /**
     * For the corner at s2, takes the midpoints of the two sides. It then picks a point between
     * those midpoints, weighted by the side lengths, and shifts both midpoints by s2 minus that
     * point. For example, s1 (0,0), s2 (2,0) and s3 (4,0) give midpoints (1,0) and (3,0), k = 0.5,
     * point (2,0) and shift (0,0), so the controls are (1,0) and (3,0).
     */
    private fun controlPoints(s1: SignaturePoint, s2: SignaturePoint, s3: SignaturePoint): PointPair {
        val dx1 = s1.posX - s2.posX
        val dy1 = s1.posY - s2.posY
        val dx2 = s2.posX - s3.posX
        val dy2 = s2.posY - s3.posY
        val m1x = (s1.posX + s2.posX) / 2
        val m1y = (s1.posY + s2.posY) / 2
        val m2x = (s2.posX + s3.posX) / 2
        val m2y = (s2.posY + s3.posY) / 2
        val l1 = Math.sqrt((dx1 * dx1 + dy1 * dy1).toDouble()).toFloat()
        val l2 = Math.sqrt((dx2 * dx2 + dy2 * dy2).toDouble()).toFloat()
        // When all three points coincide, k is 0 instead of a division by zero, which puts the
        // weighted point at m2.
        val k = if (l1 + l2 == 0f) 0f else l2 / (l1 + l2)
        val cmx = m2x + (m1x - m2x) * k
        val cmy = m2y + (m1y - m2y) * k
        val tx = s2.posX - cmx
        val ty = s2.posY - cmy
        return PointPair(SignaturePoint(m1x + tx, m1y + ty), SignaturePoint(m2x + tx, m2y + ty))
    }
}
