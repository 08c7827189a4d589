/*
 * A foreground color span that also sets the paint's text size to a fixed dimension resource each
 * time the spanned text is drawn.
 */
package com.dratavo.signnownew.view.text

import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.signnow.android.appliance.R

class TextSizeColorSpan(color: Int) : ForegroundColorSpan(color) {
    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        textPaint.textSize = ResourceUtils.getDimension(R.dimen.activity_upgrade_renew_text_size)
    }
}
