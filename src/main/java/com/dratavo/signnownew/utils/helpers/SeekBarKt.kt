package com.dratavo.signnownew.utils.helpers

import android.widget.SeekBar

/**
 * The touch listener consumes every event, so the user cannot drag the handle; setting progress
 * from code still works.
 */
fun SeekBar.disableHandleTouch() {
    setOnTouchListener(NoTouchListener)
}
