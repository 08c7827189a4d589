/*
 * Shows how many free documents are left and switches the banner between a normal look and a
 * none-left look by recolouring its background, icon, button and texts. A caller must set the
 * limit with setLimitOfFreeDocsCount before passing a positive count to setLeftFreeDocsCount,
 * because each positive count is checked against that limit. Clicks on the background and on the
 * upgrade button both run the one stored callback. The listeners are wired up on attach, and the
 * callback is cleared on detach.
 */
package com.dratavo.signnownew.view.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.resources.ResourceIds
import com.signnow.android.appliance.R

class BannerView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var clickAction: () -> Unit = { }
    /**
     * Stays -1 until setLimitOfFreeDocsCount runs, so any positive count passed before then
     * throws.
     */
    private var limitOfFreeDocs = -1

    init {
        LayoutInflater.from(context).inflate(R.layout.banner_view, this)
    }

    fun setClickCallback(action: () -> Unit) {
        clickAction = action
    }

    @Throws(LimitExceededException::class)
    fun setLeftFreeDocsCount(leftFreeDocuments: Int) {
        // Zero or negative counts skip the limit check and always show 0 in the none-left look.
        // Example: with limit 3, a count of 5 throws with the message limit:3 left:5, while a
        // count of 2 shows 2 in the normal look.
        if (leftFreeDocuments <= 0) {
            noLeftDocsMode()
        } else {
            if (limitOfFreeDocs < leftFreeDocuments) {
                throw LimitExceededException("limit:$limitOfFreeDocs left:$leftFreeDocuments")
            }
            normalMode(leftFreeDocuments)
        }
    }

    fun setLimitOfFreeDocsCount(limit: Int) {
        limitOfFreeDocs = limit
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listeners read clickAction only when a click happens, so a callback set after attach
        // still takes effect.
        findViewById<ConstraintLayout>(ResourceIds.banner_background)
            .setOnClickListener { clickAction() }
        findViewById<Button>(ResourceIds.banner_button_upgrade)
            .setOnClickListener { clickAction() }
    }

    override fun onDetachedFromWindow() {
        // Drops the caller's callback, so setClickCallback must be called again after the view is
        // reattached for clicks to do anything.
        clickAction = { }
        super.onDetachedFromWindow()
    }

    /**
     * Sets the same text and the same five properties as noLeftDocsMode, so switching between the
     * two looks leaves nothing from the previous one.
     */
    private fun normalMode(leftFreeDocuments: Int) {
        findViewById<TextView>(ResourceIds.tv_docs_left_count).text = "$leftFreeDocuments"
        findViewById<ConstraintLayout>(ResourceIds.banner_background).apply {
            setBackgroundColor(ContextCompat.getColor(this@BannerView.context, R.color.banner_normal_background))
        }
        findViewById<ImageView>(ResourceIds.iv_banner_icon)
            .setColorFilter(ContextCompat.getColor(context, R.color.dark_gray))
        findViewById<Button>(ResourceIds.banner_button_upgrade)
            .setBackgroundResource(R.drawable.banner_selector)
        findViewById<TextView>(ResourceIds.tv_docs_left_count)
            .setTextColor(ContextCompat.getColor(context, R.color.black))
        findViewById<TextView>(ResourceIds.tv_banner_content)
            .setTextColor(ContextCompat.getColor(context, R.color.black))
    }

    private fun noLeftDocsMode() {
        findViewById<TextView>(ResourceIds.tv_docs_left_count).text = "${0}"
        findViewById<ConstraintLayout>(ResourceIds.banner_background).apply {
            setBackgroundColor(ContextCompat.getColor(this@BannerView.context, R.color.banner_no_left_docs_background))
        }
        findViewById<ImageView>(ResourceIds.iv_banner_icon)
            .setColorFilter(ContextCompat.getColor(context, R.color.white))
        findViewById<Button>(ResourceIds.banner_button_upgrade)
            .setBackgroundResource(R.drawable.banner_no_left_docs_selector)
        findViewById<TextView>(ResourceIds.tv_docs_left_count)
            .setTextColor(ContextCompat.getColor(context, R.color.white))
        findViewById<TextView>(ResourceIds.tv_banner_content)
            .setTextColor(ContextCompat.getColor(context, R.color.white))
    }
}
