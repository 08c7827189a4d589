/*
 * Rating bar fixed at five stars with a step of one. Ratings therefore snap to whole values 0 to
 * 5, overriding what the layout sets.
 */
package com.dratavo.signnownew.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

/** Five-star rating bar in whole stars. */
class SnRatingBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.ratingBarStyle
) : AppCompatRatingBar(context, attrs, defStyleAttr) {

    init {
        numStars = 5
        stepSize = 1f
    }
}
