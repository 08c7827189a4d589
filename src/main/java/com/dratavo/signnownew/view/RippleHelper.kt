/*
 * Makes a view clickable and gives it a white ripple foreground, only on API 23 and up; on older
 * versions the view is left unchanged.
 */
package com.dratavo.signnownew.view

import android.os.Build
import android.util.TypedValue
import android.view.View
import com.signnow.android.appliance.R

object RippleHelper {

    fun applyRipple(view: View) {
        val outValue = TypedValue()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.isClickable = true
            view.foreground =
                view.context.getDrawable(R.drawable.white_ripple_background)
        }
    }
}
