/*
 * Represents one cubic Bezier segment of a signature stroke, defined by four points. length
 * estimates its arc length from sampled positions, using interpolate once per axis at each t. For
 * example, a straight segment from (0,0) to (10,0) with control points at (10/3,0) and (20/3,0)
 * gives 10.
 */
package com.dratavo.signnownew.view.signature_view

import kotlin.math.sqrt

class BezierCurve(
        val startPoint: SignaturePoint,
        val control1: SignaturePoint,
        val control2: SignaturePoint,
        val endPoint: SignaturePoint) {


     // Approximates the curve length by summing 10 straight segments.
     fun length(): Float {
        var xc: Double
        var yc: Double
        var previousX = 0.0
        var previousY = 0.0
        var dx: Double
        var dy: Double
        var resultDistance = 0f
        var i: Int = 0
        // Eleven samples, at t = 0, 0.1, … 1, give ten chords. The first pass only sets the
        // previous point.
        while (i <= 10) {
            val t = i.toFloat() / 10
            xc = interpolate(t, this.startPoint.posX, this.control1.posX, this.control2.posX, this.endPoint.posX)
            yc = interpolate(t, this.startPoint.posY, this.control1.posY, this.control2.posY, this.endPoint.posY)
            if (i > 0) {
                dx = xc - previousX
                dy = yc - previousY
                resultDistance += sqrt(dx * dx + dy * dy).toFloat()
            }
            previousX = xc
            previousY = yc
            i++
        }
        return resultDistance
    }
    // Cubic Bezier value at t for one coordinate.
    fun interpolate(t: Float, p0: Float, p1: Float, p2: Float, p3: Float): Double {
        val tt = t.toDouble()
        // At t=0 only the p0 term survives, and at t=1 only the p3 term, so the ends of the curve
        // are the start and end points.
        val u = 1.0 - tt
        return p0 * u * u * u +
                p1 * 3.0 * u * u * tt +
                p2 * 3.0 * u * tt * tt +
                p3 * t * t * t
    }
}
