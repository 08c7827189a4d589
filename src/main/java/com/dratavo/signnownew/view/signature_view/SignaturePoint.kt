/*
 * A stroke point with coordinates and a timestamp. The coordinates can be set only by a
 * constructor, and distances and speeds between points are derived from them.
 */
package com.dratavo.signnownew.view.signature_view

import kotlin.math.sqrt

class SignaturePoint {

    var posX: Float
        private set
    var posY: Float
        private set
    val timeMillis: Long

    /**
     * Both the zero-coordinate and the two-argument constructors stamp the current time.
     */
    constructor() {
        this.posX = 0f
        this.posY = 0f
        this.timeMillis = System.currentTimeMillis()

    }

    constructor(posX: Float, posY: Float) {
        this.posX = posX
        this.posY = posY
        this.timeMillis = System.currentTimeMillis()
    }

    constructor(posX: Float, posY: Float, timeMillis: Long) {
        this.posX = posX
        this.posY = posY
        this.timeMillis = timeMillis
    }

    fun distanceTo(point: SignaturePoint): Float {
        val deltaX = this.posX - point.posX
        val deltaY = this.posY - point.posY
        return sqrt((deltaX * deltaX + deltaY * deltaY).toDouble()).toFloat()
    }

    /**
     * The time difference is this point's time minus the other's, so calling it on the later point
     * gives a positive speed. For example, 30 units apart and 10 ms apart gives 3.0.
     */
    fun speedTo(point: SignaturePoint): Float {
        return distanceTo(point) / (this.timeMillis - point.timeMillis)
    }
}
