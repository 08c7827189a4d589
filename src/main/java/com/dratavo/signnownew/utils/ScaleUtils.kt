package com.dratavo.signnownew.utils

object ScaleUtils {
    /**
     * Scales an int to a float by a factor of 1.2.
     *
     * @return scaled float
     */
    fun toScaledFloat(value: Int): Float {
        // E.g. 10 becomes 12.0.
        return (1.2f * value)
    }
}
