/*
 * Shows a short-lived page label. Each showPageIndicator call fills titleMask with the page number
 * and the total, fades the label in if it is not visible, and schedules hideRunnable to fade it
 * out 1500 ms later. A new call before then removes the pending hide, so the label stays up while
 * pages keep changing.
 */
package com.dratavo.signnownew.screen_editor.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.transition.Fade
import androidx.transition.TransitionManager

class PageIndicatorController(
        private val pageIndicatorView: TextView,
        private val parentLayout: ViewGroup,
        private val titleMask: String,
        var totalPageCount: Int
) {
    private val hideRunnable = Runnable {
        Fade(Fade.OUT).run {
            addTarget(pageIndicatorView)
            TransitionManager.beginDelayedTransition(parentLayout, this)
        }
        pageIndicatorView.visibility = View.INVISIBLE
    }

    fun showPageIndicator(pageIndex: Int) {
        pageIndicatorView.apply {
            removeCallbacks(hideRunnable)
            // pageIndex is zero-based, so index 0 of 5 pages formats titleMask with 1 and 5.
            // totalPageCount is read on each call, so changing it affects the next label.
            text = String.format(titleMask, pageIndex + 1, totalPageCount)
            TransitionManager.beginDelayedTransition(parentLayout)
            if (visibility != View.VISIBLE) {
                Fade(Fade.IN).run {
                    addTarget(pageIndicatorView)
                    TransitionManager.beginDelayedTransition(parentLayout, this)
                }
                visibility = View.VISIBLE
            }
            pageIndicatorView.postDelayed(hideRunnable, 1500)
        }
    }

    companion object
}
