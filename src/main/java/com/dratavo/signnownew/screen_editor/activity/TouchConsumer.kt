package com.dratavo.signnownew.screen_editor.activity

import android.view.MotionEvent
import android.view.View

// Swallows every touch event so nothing underneath receives it.
object TouchConsumer : View.OnTouchListener {
    /**
     * Returning true marks the event consumed, so views below never see it.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return true
    }
}
