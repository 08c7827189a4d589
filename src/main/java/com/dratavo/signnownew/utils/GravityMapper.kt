/*
 * Maps an alignment string to an Android Gravity constant; unrecognized values fall back to left.
 */
package com.dratavo.signnownew.utils

import android.annotation.SuppressLint
import android.view.Gravity

class GravityMapper {
    @SuppressLint("RtlHardcoded")
    fun toGravity(alignment: String): Int {
        return when (alignment) {
            "left" -> Gravity.LEFT
            "center" -> Gravity.CENTER
            "right" -> Gravity.RIGHT
            else -> Gravity.LEFT
        }
    }
}
