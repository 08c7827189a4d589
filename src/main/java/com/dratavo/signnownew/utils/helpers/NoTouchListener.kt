/*
 * Consumes every touch event so the view it is set on never reacts.
 */
package com.dratavo.signnownew.utils.helpers

import android.view.MotionEvent
import android.view.View

internal object NoTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent) = true
}
