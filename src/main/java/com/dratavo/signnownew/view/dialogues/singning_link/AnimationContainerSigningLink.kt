/*
 * Toggles a signing-link panel between two states: it grows an advanced-options view by a height
 * taken from a dimension resource, shrinks and fades out a share image, and rotates an arrow, and
 * the next call undoes all of this. init must supply the three views before animate is called, or
 * animate throws IllegalStateException. The two height animators are built on the first animate,
 * so they capture the start heights at that moment.
 */
package com.dratavo.signnownew.view.dialogues.singning_link

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import com.dratavo.signnownew.utils.helpers.rotate
import com.signnow.android.appliance.R

class AnimationContainerSigningLink(
    context: Context
) {
    private var initialized = false
    private var collapsed = false
    lateinit var advancedContent: View
    lateinit var shareImage: View
    lateinit var arrowImage: View

    /**
     * Pixels added to the advanced content's height while it is expanded.
     */
    private val advancedHeight = context.resources
        .getDimension(R.dimen.signing_link_advanced_options_height).toInt()
    private val duration = 300L

    /**
     * Built lazily so layoutParams are read only after init; a start height of 0 with
     * advancedHeight 200 animates 0→200.
     */
    private val contentAnimator by lazy {
        val height = advancedContent.layoutParams.height
        ValueAnimator.ofInt(height, height + advancedHeight).apply {
            duration = this.duration
            addUpdateListener {
                val animatedValue = it.animatedValue as Int
                advancedContent.apply {
                    layoutParams?.height = animatedValue
                    requestLayout()
                }
            }
        }
    }
    private val shareImageAnimator by lazy {
        // Uses the measured height, so a share image that has not been laid out yet gives a 0→0
        // range.
        ValueAnimator.ofInt(shareImage.height, 0).apply {
            duration = this.duration
            addUpdateListener {
                val animatedValue = it.animatedValue as Int
                shareImage.apply {
                    layoutParams?.height = animatedValue
                    requestLayout()
                }
            }
        }
    }

    fun init(advancedContent: View, shareImage: View, arrowImage: View) {
        this.advancedContent = advancedContent
        this.shareImage = shareImage
        this.arrowImage = arrowImage
        initialized = true
    }

    fun animate() {
        if (!initialized) {
            throw IllegalStateException("Not initialized")
        }

        // The first call sees collapsed false and expands; the flag flips after each branch.
        if (!collapsed) {
            arrowImage.rotate(180f)
            shareImage.animate().alpha(0f).setDuration(duration).start()
            contentAnimator.start()
            shareImageAnimator.start()
        } else {
            shareImage.animate().alpha(1f).setDuration(duration).start()
            arrowImage.rotate(0f)
            // Reversing the captured ranges returns both views to their original heights.
            contentAnimator.reverse()
            shareImageAnimator.reverse()
        }
        collapsed = !collapsed
    }
}
